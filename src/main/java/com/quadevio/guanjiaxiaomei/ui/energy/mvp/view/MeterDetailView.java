/*
 * Callbacks for the meter detail screen: the loaded detail and the outcome of a stop-meter
 * request.
 */
package com.quadevio.guanjiaxiaomei.ui.energy.mvp.view;

import com.quadevio.guanjiaxiaomei.data.base.ILCEView;
import com.quadevio.guanjiaxiaomei.data.entitys.energy.meter.MeterDetailVO;

/**
 * 表详情view
 *
 */
public interface MeterDetailView extends ILCEView {
    void getMeterDetail(MeterDetailVO meterDetailVO);

    void stopMeterResult();
}

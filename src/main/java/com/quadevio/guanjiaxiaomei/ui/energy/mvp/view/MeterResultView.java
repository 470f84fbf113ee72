/*
 * Callback that delivers the meter items whose readings are complete to the result screen.
 */
package com.quadevio.guanjiaxiaomei.ui.energy.mvp.view;

import com.quadevio.guanjiaxiaomei.data.base.ILCEView;
import com.quadevio.guanjiaxiaomei.data.entitys.energy.meter.MeterItemVO;

import java.util.List;

/**
 * 抄表结果 view
 *
 */
public interface MeterResultView extends ILCEView {
    void getMeterCompleteReadList(List<MeterItemVO> meterItemVOList);
}

/*
 * Callback through which ReadMeterPresenter delivers read meters, from the server or the local
 * cache; errors arrive through IErrorView.
 */
package com.quadevio.guanjiaxiaomei.ui.energy.mvp.view;

import com.quadevio.guanjiaxiaomei.data.base.IErrorView;
import com.quadevio.guanjiaxiaomei.data.entitys.energy.meter.MeterItemVO;

import java.util.List;

public interface ReadMeterView extends IErrorView {
    void getReadMeterList(List<MeterItemVO> meterItems);
}

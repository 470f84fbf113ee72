/*
 * Callbacks used by UnReadMeterPresenter: the unread meters, and the tableJson of a batch upload
 * the server accepted.
 */
package com.quadevio.guanjiaxiaomei.ui.energy.mvp.view;

import com.quadevio.guanjiaxiaomei.data.base.IErrorView;
import com.quadevio.guanjiaxiaomei.data.entitys.energy.meter.MeterItemVO;

import java.util.List;

public interface UnReadMeterView extends IErrorView {
    void getUnReadMeterList(List<MeterItemVO> meterItems);

    void batchUploadSuccess(String tableJson);
}

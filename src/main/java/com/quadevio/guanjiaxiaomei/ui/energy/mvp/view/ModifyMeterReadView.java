/*
 * Callbacks for changing a meter reading: the detail to edit and a signal that the change was
 * saved.
 */
package com.quadevio.guanjiaxiaomei.ui.energy.mvp.view;

import com.quadevio.guanjiaxiaomei.data.base.ILCEView;
import com.quadevio.guanjiaxiaomei.data.entitys.energy.meter.MeterModifyVO;

public interface ModifyMeterReadView extends ILCEView {
    void getModifyDetail(MeterModifyVO meterModifyVO);
    void modifySuccess();
}

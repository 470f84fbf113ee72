/*
 * Adds to ILCEView one callback for a list of ChargeWayVO; ChoosePayView and PrePayView extend
 * this interface.
 */
package com.quadevio.guanjiaxiaomei.ui.charge.charge.mvp.view;

import com.quadevio.guanjiaxiaomei.data.base.ILCEView;
import com.quadevio.guanjiaxiaomei.data.entitys.charge.ChargeWayVO;

import java.util.List;

/***
 * 管理费
 */
public interface ChargeWayView extends ILCEView {
    void getOtherChargeWays(List<ChargeWayVO> accountTypeTabs);
}

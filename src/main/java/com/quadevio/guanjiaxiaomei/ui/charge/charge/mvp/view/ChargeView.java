/*
 * Adds to ILCEView callbacks for a loaded ChargeVO and for a list of user strings.
 */
package com.quadevio.guanjiaxiaomei.ui.charge.charge.mvp.view;

import com.quadevio.guanjiaxiaomei.data.base.ILCEView;
import com.quadevio.guanjiaxiaomei.data.entitys.bill.ChargeVO;

import java.util.List;

/***
 * 管理费
 */
public interface ChargeView extends ILCEView {
    void getBillList(ChargeVO vo);
    void getUsersList(List<String> data);
}

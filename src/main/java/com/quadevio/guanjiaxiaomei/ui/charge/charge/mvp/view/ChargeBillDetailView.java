/*
 * Extends ILCEView with one callback for a loaded ChargeBillDetailBean and one no-argument
 * callback for success.
 */
package com.quadevio.guanjiaxiaomei.ui.charge.charge.mvp.view;

import com.quadevio.guanjiaxiaomei.data.base.ILCEView;
import com.quadevio.guanjiaxiaomei.data.entitys.charge.ChargeBillDetailBean;

/***
 * 查看缴费明细
 */
public interface ChargeBillDetailView extends ILCEView {
    void showDetail(ChargeBillDetailBean bean);
    //调账成功
    void showSuccess();
}

/*
 * Adds to ILCEView callbacks for a bill loaded by estate, a ChargePayResultBean payment result,
 * CanRefundBean refund data and a no-argument notice that a refund succeeded.
 */
package com.quadevio.guanjiaxiaomei.ui.charge.charge.mvp.view;

import com.quadevio.guanjiaxiaomei.data.base.ILCEView;
import com.quadevio.guanjiaxiaomei.data.entitys.charge.BillByEstateObject;
import com.quadevio.guanjiaxiaomei.data.entitys.charge.ChargePayResultBean;
import com.quadevio.guanjiaxiaomei.data.entitys.record.CanRefundBean;

/**
 * 已缴费
 */
public interface ChargeNewView extends ILCEView {
    void getBillByEstate(BillByEstateObject data);
    void showPayResult(ChargePayResultBean bean);
    void getCanRefund(CanRefundBean bean);
    void refundSuccess();
}

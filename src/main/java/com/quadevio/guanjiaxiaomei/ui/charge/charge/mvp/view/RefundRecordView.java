/*
 * Extends ILCEView with a single callback that receives a list of refund records to show.
 */
package com.quadevio.guanjiaxiaomei.ui.charge.charge.mvp.view;

import com.quadevio.guanjiaxiaomei.data.base.ILCEView;
import com.quadevio.guanjiaxiaomei.data.entitys.record.RefundRecordBean;

import java.util.List;

public interface RefundRecordView extends ILCEView{
    void showRefundList(List<RefundRecordBean> refundRecords);
}

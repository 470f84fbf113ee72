/*
 * Callback through which a presenter delivers a List of StoreBillVO to its view, beside the
 * ILCEView methods.
 */
package com.quadevio.guanjiaxiaomei.ui.charge.shops.store.mvp.view;

import com.quadevio.guanjiaxiaomei.data.base.ILCEView;
import com.quadevio.guanjiaxiaomei.data.entitys.store.StoreBillVO;

import java.util.List;

public interface StoreBillListView extends ILCEView {
    void getWuYePaymentList(List<StoreBillVO> storeBillVOList);
}

/*
 * Callback through which a presenter hands a StoreBillDetailVO to its view, beside the ILCEView
 * methods.
 */
package com.quadevio.guanjiaxiaomei.ui.charge.shops.store.mvp.view;

import com.quadevio.guanjiaxiaomei.data.base.ILCEView;
import com.quadevio.guanjiaxiaomei.data.entitys.store.StoreBillDetailVO;

public interface StoreWuYeDetailView extends ILCEView {
    void getStoreBillDetail(StoreBillDetailVO storeBillDetailVO);
}

/*
 * Callback through which a presenter hands a StoreDetailVO to its view, beside the ILCEView
 * methods.
 */
package com.quadevio.guanjiaxiaomei.ui.charge.shops.store.mvp.view;

import com.quadevio.guanjiaxiaomei.data.base.ILCEView;
import com.quadevio.guanjiaxiaomei.data.entitys.store.StoreDetailVO;

public interface StoreDetailView extends ILCEView {
    void getStoreDetail(StoreDetailVO storeDetailVO);
}

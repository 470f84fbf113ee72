/*
 * Callback through which a presenter delivers a StoreInfoVO to its view, beside the ILCEView
 * methods.
 */
package com.quadevio.guanjiaxiaomei.ui.charge.shops.store.mvp.view;

import com.quadevio.guanjiaxiaomei.data.base.ILCEView;
import com.quadevio.guanjiaxiaomei.data.entitys.store.StoreInfoVO;

public interface BaseInfoEditView extends ILCEView {
    void getStoreEditInfo(StoreInfoVO storeInfoVO);
}

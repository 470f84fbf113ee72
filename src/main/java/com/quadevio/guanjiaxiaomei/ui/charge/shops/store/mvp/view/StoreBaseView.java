/*
 * Callback through which a presenter delivers a StoreBaseVo to its view, beside ILCEView's
 * methods.
 */
package com.quadevio.guanjiaxiaomei.ui.charge.shops.store.mvp.view;

import com.quadevio.guanjiaxiaomei.data.base.ILCEView;
import com.quadevio.guanjiaxiaomei.data.entitys.store.StoreBaseVo;

public interface StoreBaseView extends ILCEView {
    void getStoreBaseInfo(StoreBaseVo storeBase);
}

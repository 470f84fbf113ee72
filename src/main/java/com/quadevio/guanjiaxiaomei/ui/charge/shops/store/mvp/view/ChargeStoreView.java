/*
 * Callback through which a presenter hands a ShopsBillsVO to its view, beside the ILCEView
 * methods.
 */
package com.quadevio.guanjiaxiaomei.ui.charge.shops.store.mvp.view;

import com.quadevio.guanjiaxiaomei.data.base.ILCEView;
import com.quadevio.guanjiaxiaomei.data.entitys.store.ShopsBillsVO;

public interface ChargeStoreView extends ILCEView {
    void getShopPaymentList(ShopsBillsVO shopsBillsVO);
}

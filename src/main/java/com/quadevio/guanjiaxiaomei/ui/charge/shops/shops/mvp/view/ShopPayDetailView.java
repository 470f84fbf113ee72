/*
 * View contract for a bill's payment detail: inherited loading callbacks plus one ShopPayDetailVO
 * delivery.
 */
package com.quadevio.guanjiaxiaomei.ui.charge.shops.shops.mvp.view;

import com.quadevio.guanjiaxiaomei.data.base.ILCEView;
import com.quadevio.guanjiaxiaomei.data.entitys.store.ShopPayDetailVO;

public interface ShopPayDetailView extends ILCEView {
    void getShopPayDetail(ShopPayDetailVO detail);
}

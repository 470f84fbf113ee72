/*
 * View contract for store details: inherited loading callbacks plus delivery of grouped key/value
 * rows.
 */
package com.quadevio.guanjiaxiaomei.ui.charge.shops.shops.mvp.view;

import com.quadevio.guanjiaxiaomei.data.base.ILCEView;
import com.quadevio.guanjiaxiaomei.data.entitys.KvVO;

import java.util.List;

public interface ShopDetailView extends ILCEView {
    void getShopDetail(List<List<KvVO>> detailList);
}

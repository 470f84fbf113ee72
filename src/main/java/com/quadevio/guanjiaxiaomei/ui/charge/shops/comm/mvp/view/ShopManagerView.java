/*
 * View contract for a paged shop list: the implementer receives one page of shop items through a
 * callback.
 */
package com.quadevio.guanjiaxiaomei.ui.charge.shops.comm.mvp.view;

import com.quadevio.guanjiaxiaomei.data.base.ILCEView;
import com.quadevio.guanjiaxiaomei.data.entitys.base.Page;
import com.quadevio.guanjiaxiaomei.data.entitys.store.ShopsItemsVO;

public interface ShopManagerView extends ILCEView {
    void getShopListByPage(Page<ShopsItemsVO> page);
}

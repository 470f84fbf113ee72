/*
 * Callback through which a presenter delivers a List of StoreWaterPayVO to its view, beside the
 * ILCEView methods.
 */
package com.quadevio.guanjiaxiaomei.ui.charge.shops.store.mvp.view;

import com.quadevio.guanjiaxiaomei.data.base.ILCEView;
import com.quadevio.guanjiaxiaomei.data.entitys.store.StoreWaterPayVO;

import java.util.List;

public interface StoreWaterView extends ILCEView {
    void getStoreWaterPayList(List<StoreWaterPayVO> storeWaterPayVOList);
}

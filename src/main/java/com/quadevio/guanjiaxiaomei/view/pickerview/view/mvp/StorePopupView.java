/*
 * Callback contract for the store presenter: getStoreList receives the loaded names, and the
 * loading state comes from ILCEView.
 */
package com.quadevio.guanjiaxiaomei.view.pickerview.view.mvp;

import com.quadevio.guanjiaxiaomei.data.base.ILCEView;
import com.quadevio.guanjiaxiaomei.data.entitys.store.StoreNameVo;

import java.util.ArrayList;

public interface StorePopupView extends ILCEView {
    void getStoreList(ArrayList<StoreNameVo> storeList);
}

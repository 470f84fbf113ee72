/*
 * Three callbacks through which a presenter delivers a List of StoreNameVo, an ArrayList of
 * Strings and a single String to its view.
 */
package com.quadevio.guanjiaxiaomei.ui.charge.shops.store.mvp.view;

import com.quadevio.guanjiaxiaomei.data.base.ILCEView;
import com.quadevio.guanjiaxiaomei.data.entitys.store.StoreNameVo;

import java.util.ArrayList;
import java.util.List;

public interface ContractRegView extends ILCEView {
    void getStoreNamelist(List<StoreNameVo> storeNameVo);
    void getPayDateList(ArrayList<String> payList);
    void getStoreAmount(String storeAmount);
}

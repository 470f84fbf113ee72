/*
 * Callbacks SelectPresenter uses to deliver charge types, a charge-object Map rebuilt from the
 * server JSON, search results together with the RecyclerView to show them in, and payment ways.
 */
package com.quadevio.guanjiaxiaomei.ui.brake.widget.mvp;

import android.support.v7.widget.RecyclerView;

import com.quadevio.guanjiaxiaomei.data.base.ILCEView;
import com.quadevio.guanjiaxiaomei.data.entitys.charge.ChargeTypeObject;
import com.quadevio.guanjiaxiaomei.data.entitys.charge.SearchChargeObject;
import com.quadevio.guanjiaxiaomei.data.entitys.record.PayWayBean;

import java.util.List;
import java.util.Map;

public interface SelectView extends ILCEView{
    void getChargeTypeList(List<ChargeTypeObject> chargeTypeList);
    void getChargeObjects(Map chargeObjects);
    void getSearchCharge(List<SearchChargeObject> chargeObjects, RecyclerView search_list);
    void showPayWayList(List<PayWayBean> payWayBeans);
}

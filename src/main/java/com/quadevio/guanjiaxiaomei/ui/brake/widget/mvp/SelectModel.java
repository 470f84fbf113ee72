/*
 * Thin pass-through between SelectPresenter and the SelectDataSource singleton: each method
 * forwards its arguments unchanged and returns the same Observable, adding no caching, threading
 * or error handling.
 */
package com.quadevio.guanjiaxiaomei.ui.brake.widget.mvp;

import com.quadevio.guanjiaxiaomei.data.entitys.charge.ChargeTypeObject;
import com.quadevio.guanjiaxiaomei.data.entitys.charge.SearchChargeObject;
import com.quadevio.guanjiaxiaomei.data.entitys.record.PayWayBean;
import com.quadevio.guanjiaxiaomei.data.okhttp.engin.Result;

import java.util.List;

import rx.Observable;

public class SelectModel {

    private SelectDataSource mSelectDataSource;

    /**
     * Every SelectModel shares the one SelectDataSource, so creating several models builds no
     * extra API clients.
     */
    public SelectModel(){
        mSelectDataSource = SelectDataSource.getInstance();
    }

    public Observable<Result<List<ChargeTypeObject>>> getChargeType(Integer zoneId, String scene, String type){
        return mSelectDataSource.getChargeType(zoneId,scene,type);
    }

    /**
     * Returns a raw Result whose data SelectPresenter turns into a Map.
     */
    public Observable<Result> getChargeObject(Integer zoneId, String chargeObjectType) {
        return mSelectDataSource.getChargeObject(zoneId, chargeObjectType);
    }

    public Observable<Result<List<SearchChargeObject>>> getSearch(Integer zoneId, String content, String type) {
        return mSelectDataSource.getSearch(zoneId,content,type);
    }

    public Observable<Result<List<PayWayBean>>> getSearchType(Integer zoneId) {
        return mSelectDataSource.getSearchType(zoneId);
    }
}

/*
 * Wraps one ChargeApi instance behind a lazily created singleton and hands back its Observables
 * for charge types, charge objects, searches and search types unchanged. Nothing here picks
 * threads or reads the Result codes; SelectModel calls these methods and SelectPresenter
 * subscribes and checks the codes.
 */
package com.quadevio.guanjiaxiaomei.ui.brake.widget.mvp;

import com.quadevio.guanjiaxiaomei.data.api.ChargeApi;
import com.quadevio.guanjiaxiaomei.data.entitys.charge.ChargeTypeObject;
import com.quadevio.guanjiaxiaomei.data.entitys.charge.SearchChargeObject;
import com.quadevio.guanjiaxiaomei.data.entitys.record.PayWayBean;
import com.quadevio.guanjiaxiaomei.data.okhttp.engin.HttpEngine;
import com.quadevio.guanjiaxiaomei.data.okhttp.engin.Result;

import java.util.List;

import rx.Observable;

public class SelectDataSource {
    /**
     * Built once from HttpEngine when the class initializes, which first happens on getInstance,
     * and shared by every call.
     */
    private static ChargeApi mChargeApi = HttpEngine.getInstance().create(ChargeApi.class);

    /**
     * Holder idiom: the JVM creates INSTANCE on the first getInstance call, lazily and without
     * explicit locking.
     */
    private static class SingletonHolder {
        private static final SelectDataSource INSTANCE = new SelectDataSource();
    }

    public static SelectDataSource getInstance() {
        return SingletonHolder.INSTANCE;
    }

    public Observable<Result<List<ChargeTypeObject>>> getChargeType(Integer zoneId, String scene, String type) {
        return mChargeApi.getChargeType(zoneId, scene, type);
    }

    public Observable<Result> getChargeObject(Integer zoneId, String chargeObjectType) {
        return mChargeApi.getChargeObject(zoneId, chargeObjectType);
    }

    public Observable<Result<List<SearchChargeObject>>> getSearch(Integer zoneId, String content, String type) {
        return mChargeApi.getSearch(zoneId, content, type);
    }

    public Observable<Result<List<PayWayBean>>> getSearchType(Integer zoneId) {
        return mChargeApi.getSearchType(zoneId);
    }

}

/*
 * Gives temporary-parking payment calls to ChargeApi through one shared instance. Both methods
 * return ChargeApi's Result streams directly, without an HttpBaseAction step, so subscribers
 * unwrap Result themselves.
 */
package com.quadevio.guanjiaxiaomei.data.repositry;

import com.quadevio.guanjiaxiaomei.data.api.ChargeApi;
import com.quadevio.guanjiaxiaomei.data.entitys.record.PayParkResultBean;
import com.quadevio.guanjiaxiaomei.data.okhttp.engin.HttpEngine;
import com.quadevio.guanjiaxiaomei.data.okhttp.engin.Result;

import java.math.BigDecimal;

import rx.Observable;

public class TemporaryParkDataSource {
    /**
     * Static ChargeApi proxy created by HttpEngine once per class initialization.
     */
    private static ChargeApi mChargeApi = HttpEngine.getInstance().create(ChargeApi.class);

    public static TemporaryParkDataSource getInstance() {
        return TemporaryParkDataSource.SingletonHolder.INSTANCE;
    }

    public Observable<Result> getPayInfo(Integer zoneId) {
        return mChargeApi.getPayInfo(zoneId);
    }


    /**
     * payAmount is a BigDecimal, which keeps exact decimal money values instead of floating-point
     * ones; it is sent with zoneId and the type string unchanged.
     */
    public Observable<Result<PayParkResultBean>> getPayParkResult(Integer zoneId, BigDecimal payAmount, String type) {
        return mChargeApi.getPayParkResult(zoneId, payAmount, type);
    }

    private static class SingletonHolder {
        private static final TemporaryParkDataSource INSTANCE = new TemporaryParkDataSource();
    }
}

/*
 * Forwards the temporary-parking pay calls to the TemporaryParkDataSource singleton, using the
 * zone id the caller gives rather than one read from login state.
 */
package com.quadevio.guanjiaxiaomei.data.model;

import com.quadevio.guanjiaxiaomei.data.entitys.record.PayParkResultBean;
import com.quadevio.guanjiaxiaomei.data.okhttp.engin.Result;
import com.quadevio.guanjiaxiaomei.data.repositry.TemporaryParkDataSource;

import java.math.BigDecimal;

import rx.Observable;

/**
 * Model of the TemporaryPark screens: hands each call on to TemporaryParkDataSource.
 */
public class TemporaryParkModel {
    public Observable<Result> getPayInfo(Integer zoneId) {
        return TemporaryParkDataSource.getInstance().getPayInfo(zoneId);
    }

    /**
     * payAmount stays a BigDecimal all the way to the data source, so no rounding happens here.
     */
    public Observable<Result<PayParkResultBean>> getPayParkResult(Integer zoneId, BigDecimal payAmount, String type) {
        return TemporaryParkDataSource.getInstance().getPayParkResult(zoneId, payAmount, type);
    }
}

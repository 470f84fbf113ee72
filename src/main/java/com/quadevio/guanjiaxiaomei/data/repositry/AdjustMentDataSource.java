/*
 * Exposes the adjustment endpoints of ChargeApi without unwrapping. Both methods hand back the raw
 * Result, so a server-side failure code arrives as a normal item rather than as onError, and
 * callers must check the code themselves.
 */
package com.quadevio.guanjiaxiaomei.data.repositry;

import com.quadevio.guanjiaxiaomei.data.api.ChargeApi;
import com.quadevio.guanjiaxiaomei.data.entitys.adjust.AdjustMentbean;
import com.quadevio.guanjiaxiaomei.data.okhttp.engin.HttpEngine;
import com.quadevio.guanjiaxiaomei.data.okhttp.engin.Result;

import rx.Observable;

public class AdjustMentDataSource {

    /**
     * Built once at class load from the shared HttpEngine, so it uses the same client and
     * interceptors as every other data source.
     */
    private static ChargeApi mChargeApi = HttpEngine.getInstance().create(ChargeApi.class);

    private static class SingletonHolder {
        private static final AdjustMentDataSource INSTANCE = new AdjustMentDataSource();
    }

    public static AdjustMentDataSource getInstance() {
        return SingletonHolder.INSTANCE;
    }

    public Observable<Result<AdjustMentbean>> getAdjustMents(Integer paymentId){
        return mChargeApi.getAdjustments(paymentId);
    }

    public Observable<Result> saveAdjust(Integer paymentId, Integer zoneId, String subjectIds, String remark, String approvalId, String items){
        return mChargeApi.saveAddAdjust(paymentId,zoneId,subjectIds,remark,approvalId,items);
    }

}

/*
 * Single shared entry point for verification requests. The Retrofit proxy is built from HttpEngine
 * once, when this class loads. Each method returns the matching Observable unscheduled and
 * unsubscribed.
 */
package com.quadevio.guanjiaxiaomei.ui.verification.mvp;

import com.quadevio.guanjiaxiaomei.data.okhttp.engin.HttpEngine;
import com.quadevio.guanjiaxiaomei.data.okhttp.engin.Result;
import com.quadevio.guanjiaxiaomei.ui.verification.model.VerificationDTO;

import rx.Observable;

public class VerificationDataSource {
    private static VerificationApi mApi = HttpEngine.getInstance().create(VerificationApi.class);

    public static VerificationDataSource getInstance(){
        return SingletonHolder.INSTANCE;
    }

    /**
     * Loaded only on the first getInstance call, so the JVM creates exactly one instance at that
     * moment.
     */
    private static class SingletonHolder{
        private static final VerificationDataSource INSTANCE = new VerificationDataSource();
    }

    public Observable<Result<VerificationDTO>> getGJDetail(Integer maOrderId, Integer zoneId){
        return mApi.getGJDetial(maOrderId, zoneId);
    }

    public Observable<Result> checkOrder(Integer maOrderId){
        return mApi.checkOrder(maOrderId);
    }
}

/*
 * Thin layer between VerificationPresenter and the VerificationDataSource singleton that passes
 * both requests through unchanged. Every VerificationModel instance therefore shares the same data
 * source and Retrofit proxy.
 */
package com.quadevio.guanjiaxiaomei.ui.verification.mvp;

import com.quadevio.guanjiaxiaomei.data.okhttp.engin.Result;
import com.quadevio.guanjiaxiaomei.ui.verification.model.VerificationDTO;

import rx.Observable;

public class VerificationModel {
    private VerificationDataSource mDataSource;

    public VerificationModel(){
        mDataSource = VerificationDataSource.getInstance();
    }

    public Observable<Result<VerificationDTO>> getGJDetail(Integer maOrderId, Integer zoneId){
        return mDataSource.getGJDetail(maOrderId, zoneId);
    }

    public Observable<Result> checkOrder(Integer maOrderId){
        return mDataSource.checkOrder(maOrderId);
    }
}

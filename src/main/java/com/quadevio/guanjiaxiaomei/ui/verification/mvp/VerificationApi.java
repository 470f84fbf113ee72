/*
 * Retrofit interface for the two verification GET calls. Each returns a cold Observable, so no
 * request goes out until subscription, and a null query argument is left out of the URL.
 */
package com.quadevio.guanjiaxiaomei.ui.verification.mvp;

import com.quadevio.guanjiaxiaomei.data.okhttp.engin.Result;
import com.quadevio.guanjiaxiaomei.ui.verification.model.VerificationDTO;

import retrofit2.http.GET;
import retrofit2.http.Query;

import rx.Observable;

public interface VerificationApi {
    @GET("/marketingActivity/orderDetailGJ.do")
    Observable<Result<VerificationDTO>> getGJDetial(@Query("maOrderId") Integer maOrderId, @Query("zoneId") Integer zoneId);

    @GET("/marketingActivity/checkOrder.do")
    Observable<Result> checkOrder(@Query("maOrderId") Integer maOrderId);
}

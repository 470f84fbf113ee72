/*
 * Declares three Retrofit GET calls, for house info by zone, the mobile number for a house and the
 * server time, each returning an RxJava Observable of a Result.
 */
package com.quadevio.guanjiaxiaomei.data.api;

import com.quadevio.guanjiaxiaomei.data.entitys.base.MobileVO;
import com.quadevio.guanjiaxiaomei.data.entitys.base.ServerTime;
import com.quadevio.guanjiaxiaomei.data.entitys.house.HouseInfosVO;
import com.quadevio.guanjiaxiaomei.data.okhttp.engin.Result;

import retrofit2.http.GET;
import retrofit2.http.Query;
import rx.Observable;

/**
 * Retrofit interface of the "base/...do" endpoints used by BaseDataSource.
 */
public interface BaseApi {
    /**
     * Primitive int ids are always sent, so a zone id of 0 still goes out as zoneId=0.
     */
    @GET("base/getHouseInfos.do")
    Observable<Result<HouseInfosVO>> getHouseInfos(@Query("zoneId") int zoneId);

    @GET("base/getMobileByHouseId.do")
    Observable<Result<MobileVO>> getMobileByHouseId(@Query("houseId") int houseId);

    @GET("base/getServerTime.do")
    Observable<Result<ServerTime>> getServerTime();
}

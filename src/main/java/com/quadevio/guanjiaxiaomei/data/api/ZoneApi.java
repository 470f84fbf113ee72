/*
 * Declares the zone calls as Rx Observables: two form-encoded POSTs that take a zone id and each
 * answer with a ZoneVO wrapped in Result, and a GET that answers with the list of zones.
 */
package com.quadevio.guanjiaxiaomei.data.api;

import com.quadevio.guanjiaxiaomei.data.entitys.address.ZoneVO;
import com.quadevio.guanjiaxiaomei.data.okhttp.engin.Result;

import java.util.ArrayList;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import rx.Observable;

/**
 * Retrofit interface of the "zone/...do" endpoints used by ZoneDataSource.
 */
public interface ZoneApi {
    @FormUrlEncoded
    @POST("zone/changeZone.do")
    Observable<Result<ZoneVO>> changeZone(@Field("zoneId") int zoneId);

    @FormUrlEncoded
    @POST("zone/changeZoneByDayControl.do")
    Observable<Result<ZoneVO>> changeZoneByDayControl(@Field("zoneId") int zoneId);

    @GET("zone/getZoneLists.do")
    Observable<Result<ArrayList<ZoneVO>>> getZoneLists();
}

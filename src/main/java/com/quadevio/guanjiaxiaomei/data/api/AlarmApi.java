/*
 * Declares two Retrofit GET calls returning RxJava Observables: alarm items filtered by emergency
 * type and zone, and a menu list of alarms.
 */
package com.quadevio.guanjiaxiaomei.data.api;

import com.quadevio.guanjiaxiaomei.data.entitys.alarm.AlarmItemVO;
import com.quadevio.guanjiaxiaomei.data.entitys.home.MenuVO;
import com.quadevio.guanjiaxiaomei.data.okhttp.engin.Result;

import java.util.ArrayList;
import java.util.List;

import retrofit2.http.GET;
import retrofit2.http.Query;
import rx.Observable;

/**
 * Retrofit interface of the "emergency/...do" endpoints used by AlarmDataSource.
 */
public interface AlarmApi {
    /**
     * Both ids are primitive int, so they are always sent, e.g. emergencyTypeId=3&zoneId=12.
     */
    @GET("emergency/getAlarmDetail.do")
    Observable<Result<List<AlarmItemVO>>> getAlarmDetail(@Query("emergencyTypeId") int emergencyTypeId, @Query("zoneId") int zoneId);

    @GET("emergency/getAlarmList.do")
    Observable<Result<ArrayList<MenuVO>>> getAlarmList();
}

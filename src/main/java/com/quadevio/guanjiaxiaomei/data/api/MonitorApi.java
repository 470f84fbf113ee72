/*
 * Declares two Retrofit GETs for monitor endpoints: an init call and a paged camera list, both
 * scoped by zoneId.
 */
package com.quadevio.guanjiaxiaomei.data.api;

import com.quadevio.guanjiaxiaomei.data.entitys.base.Page;
import com.quadevio.guanjiaxiaomei.data.entitys.monitor.CameraVO;
import com.quadevio.guanjiaxiaomei.data.entitys.monitor.MonitorInitVO;
import com.quadevio.guanjiaxiaomei.data.okhttp.engin.Result;

import retrofit2.http.GET;
import retrofit2.http.Query;
import rx.Observable;

/**
 * Retrofit interface of the "monitor/...do" endpoints used by MonitorDataSource.
 */
public interface MonitorApi {
    /**
     * pageNo and pageSize are primitives and always sent; for example (3, 1, 10) requests
     * ?zoneId=3&pageNo=1&pageSize=10.
     */
    @GET("monitor/getCameraList.do")
    Observable<Result<Page<CameraVO>>> getCameraList(@Query("zoneId") Integer zoneId, @Query("pageNo") int pageNo, @Query("pageSize") int pageSize);

    @GET("monitor/init.do")
    Observable<Result<MonitorInitVO>> init(@Query("zoneId") Integer zoneId);
}

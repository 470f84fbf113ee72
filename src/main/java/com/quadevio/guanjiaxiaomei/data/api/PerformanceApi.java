/*
 * Declares three Retrofit GETs for performance endpoints; getMySort and getPerfMonths take no
 * arguments, while getPerfDetailByMonth sends whatever query map the caller builds.
 */
package com.quadevio.guanjiaxiaomei.data.api;

import com.quadevio.guanjiaxiaomei.data.entitys.KvVO;
import com.quadevio.guanjiaxiaomei.data.entitys.perf.MySortVO;
import com.quadevio.guanjiaxiaomei.data.entitys.perf.PerfDetail;
import com.quadevio.guanjiaxiaomei.data.okhttp.engin.Result;

import java.util.List;
import java.util.Map;

import retrofit2.http.GET;
import retrofit2.http.QueryMap;
import rx.Observable;

/**
 * Retrofit interface of the "performance/...do" endpoints used by PerformanceDataSource.
 */
public interface PerformanceApi {
    @GET("performance/getMySort.do")
    Observable<Result<MySortVO>> getMySort();

    /**
     * Each Integer value is written into the URL as its decimal string, and a null key or value
     * makes Retrofit throw.
     */
    @GET("performance/getPerfDetailByMonth.do")
    Observable<Result<PerfDetail>> getPerfDetailByMonth(@QueryMap Map<String,Integer> params);

    @GET("performance/getPerfMonths.do")
    Observable<Result<List<KvVO>>> getPerfMonths();
}

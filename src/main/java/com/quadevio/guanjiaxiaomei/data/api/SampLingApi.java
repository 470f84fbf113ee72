/*
 * Declares the Retrofit calls for sampling endpoints: a paged sampling list, a first-page load
 * tied to one task, a task detail fetch, and a form POST that stops sampling for a task.
 */
package com.quadevio.guanjiaxiaomei.data.api;

import com.quadevio.guanjiaxiaomei.data.entitys.base.Page;
import com.quadevio.guanjiaxiaomei.data.entitys.sampling.OpenSamplingVO;
import com.quadevio.guanjiaxiaomei.data.entitys.sampling.SamplingVO;
import com.quadevio.guanjiaxiaomei.data.entitys.task2.SamplingDetailVO;
import com.quadevio.guanjiaxiaomei.data.okhttp.engin.Result;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;
import rx.Observable;

/**
 * Retrofit interface of the "sampling/...do" endpoints used by SamplingDataSource.
 */
public interface SampLingApi {
    /**
     * The three ints are always sent; exeIdStr and filter are Strings and drop out of the query
     * when null.
     */
    @GET("sampling/getSamplingList.do")
    Observable<Result<Page<SamplingVO>>> getSamplingList(@Query("pageNum") int pageNum, @Query("pageSize") int pageSize, @Query("zoneId") int zoneId, @Query("exeIdStr") String exeIdStr, @Query("filter") String filter);

    /**
     * taskId is a long here and in stopSamplingForResult, while getSamplingTaskDetail takes an
     * Integer doTaskId.
     */
    @GET("sampling/getSamplingListFirst.do")
    Observable<Result<OpenSamplingVO>> getSamplingListFirst(@Query("taskId") long taskId, @Query("pageSize") int pageSize, @Query("zoneId") int zoneId);

    @GET("sampling/getSamplingTaskDetail.do")
    Observable<Result<SamplingDetailVO>> getSamplingTaskDetail(@Query("doTaskId") Integer doTaskId);

    @FormUrlEncoded
    @POST("sampling/stopSamplingForResult.do")
    Observable<Result<Integer>> stopSamplingForResult(@Field("taskId") long taskId);
}

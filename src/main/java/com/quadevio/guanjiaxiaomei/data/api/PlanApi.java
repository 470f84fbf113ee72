/*
 * Declares the Retrofit calls for plan endpoints: creating a quality event, adding and removing
 * business records under a qcId, paging through quality events and check details, and moving a
 * plan through start, stop and finish. Every write is a form POST whose reply carries a Boolean or
 * an Integer, and reads are GETs keyed mostly by zoneId. Ids typed as long, such as planId, rpId
 * and bizId, are primitives and always sent.
 */
package com.quadevio.guanjiaxiaomei.data.api;

import com.quadevio.guanjiaxiaomei.data.entitys.base.Page;
import com.quadevio.guanjiaxiaomei.data.entitys.plan.RectifyDetailVO;
import com.quadevio.guanjiaxiaomei.data.entitys.quality.CheckDetailVO;
import com.quadevio.guanjiaxiaomei.data.entitys.quality.QualityEventEntity;
import com.quadevio.guanjiaxiaomei.data.okhttp.engin.Result;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;
import rx.Observable;

/**
 * Retrofit interface of the "plan/...do" endpoints used by PlanDataSource.
 */
public interface PlanApi {
    /**
     * Adding takes the ids as one String idStr, whereas deleteBizDataFromQc takes a single long
     * bizId.
     */
    @FormUrlEncoded
    @POST("plan/addBizDataToQc.do")
    Observable<Result<Boolean>> addBizDataToQc(@Field("zoneId") Integer zoneId, @Field("qcId") Integer qcId, @Field("bizType") String bizType, @Field("idStr") String idStr);

    @FormUrlEncoded
    @POST("plan/createQualityEvent.do")
    Observable<Result<Integer>> createQualityEvent(@Field("zoneId") int zoneId, @Field("title") String title);

    @FormUrlEncoded
    @POST("plan/deleteBizDataFromQc.do")
    Observable<Result<Boolean>> deleteBizDataFromQc(@Field("zoneId") Integer zoneId, @Field("qcId") Integer qcId, @Field("bizType") String bizType, @Field("bizId") long bizId);

    @GET("plan/getCheckCanDo.do")
    Observable<Result<Integer>> getCheckCanDo(@Query("zoneId") Integer zoneId);

    /**
     * getCheckDetailList and getCheckDetailTop return the same CheckDetailVO and share zoneId,
     * qcId and checked; only the list call adds paging and bizType.
     */
    @GET("plan/getCheckDetailList.do")
    Observable<Result<CheckDetailVO>> getCheckDetailList(@Query("zoneId") Integer zoneId, @Query("qcId") Integer qcId, @Query("pageNum") Integer pageNum, @Query("pageSize") Integer pageSize, @Query("bizType") String bizType, @Query("checked") Integer checked);

    @GET("plan/getCheckDetailTop.do")
    Observable<Result<CheckDetailVO>> getCheckDetailTop(@Query("zoneId") Integer zoneId, @Query("qcId") Integer qcId, @Query("checked") Integer checked);

    @GET("plan/getQualityList.do")
    Observable<Result<Page<QualityEventEntity>>> getQualityList(@Query("pageNum") Integer pageNum, @Query("pageSize") int pageSize, @Query("zoneId") int zoneId);

    @GET("plan/getRectifyTaskDetailById.do")
    Observable<Result<RectifyDetailVO>> getRectifyTaskDetailById(@Query("planId") long planId, @Query("userId") Integer userId);

    @FormUrlEncoded
    @POST("plan/modifyPlanDepartId.do")
    Observable<Result<Integer>> modifyPlanDepartId(@Field("planId") long planId, @Field("departId") String departId);

    /**
     * qualityPlanFinish, qualityPlanStart and qualityPlanStop have identical parameters and differ
     * only in path, so the method chosen alone decides which endpoint runs.
     */
    @FormUrlEncoded
    @POST("plan/qualityPlanFinish.do")
    Observable<Result<Boolean>> qualityPlanFinish(@Field("zoneId") Integer zoneId, @Field("rpId") long rpId);

    @FormUrlEncoded
    @POST("plan/qualityPlanStart.do")
    Observable<Result<Boolean>> qualityPlanStart(@Field("zoneId") Integer zoneId, @Field("rpId") long rpId);

    @FormUrlEncoded
    @POST("plan/qualityPlanStop.do")
    Observable<Result<Boolean>> qualityPlanStop(@Field("zoneId") Integer zoneId, @Field("rpId") long rpId);

    /**
     * type is an Integer and is dropped when null, leaving only planId in the form.
     */
    @FormUrlEncoded
    @POST("plan/stopOrAcciptPlan.do")
    Observable<Result<Integer>> stopOrAcciptPlan(@Field("planId") long planId, @Field("type") Integer type);
}

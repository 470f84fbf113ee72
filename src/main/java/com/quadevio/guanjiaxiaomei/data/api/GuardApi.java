/*
 * Declares the Retrofit calls for protect endpoints: two paged lists and one detail fetch as GETs,
 * five form POSTs that each act on a single id, and two transfer POSTs that take a taskId, a type
 * string and the id being moved. All seven POSTs return the raw Result, so no typed payload is
 * declared for them. A null Integer or String argument is left out of the query or form by
 * Retrofit rather than sent as empty.
 */
package com.quadevio.guanjiaxiaomei.data.api;

import com.quadevio.guanjiaxiaomei.data.entitys.base.Page;
import com.quadevio.guanjiaxiaomei.data.entitys.guard.GuardCommVO;
import com.quadevio.guanjiaxiaomei.data.entitys.guard.GuardDetailVO;
import com.quadevio.guanjiaxiaomei.data.entitys.guard.GuardHomeVO;
import com.quadevio.guanjiaxiaomei.data.okhttp.engin.Result;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;
import rx.Observable;

/**
 * Retrofit interface of the "protect/...do" endpoints used by GuardDataSource.
 */
public interface GuardApi {
    @FormUrlEncoded
    @POST("protect/delComment.do")
    Observable<Result> delComment(@Field("id") Integer id);

    /**
     * Paging uses pageNo and pageSize, as getGuardHomeList also does; for example (7, 1, 20, 3)
     * requests ?id=7&pageNo=1&pageSize=20&zoneId=3.
     */
    @GET("protect/getGuardDetailVoteList.do")
    Observable<Result<Page<GuardCommVO>>> getGuardDetailVoteList(@Query("id") Integer id, @Query("pageNo") Integer pageNo, @Query("pageSize") Integer pageSize, @Query("zoneId") Integer zoneId);

    /**
     * isBrowse is a String passed through as given, and a null value for it or for either Integer
     * drops that key from the query.
     */
    @GET("protect/getGuardHomeDetail.do")
    Observable<Result<GuardDetailVO>> getGuardHomeDetail(@Query("id") Integer id, @Query("zoneId") Integer zoneId, @Query("isBrowse") String isBrowse);

    @GET("protect/getGuardHomeList.do")
    Observable<Result<Page<GuardHomeVO>>> getGuardHomeList(@Query("type") Integer type, @Query("pageNo") Integer pageNo, @Query("pageSize") Integer pageSize, @Query("zoneId") Integer zoneId);

    @FormUrlEncoded
    @POST("protect/setCommentTop.do")
    Observable<Result> setCommentTop(@Field("id") Integer id);

    @FormUrlEncoded
    @POST("protect/setDelItem.do")
    Observable<Result> setDelItem(@Field("id") Integer id);

    @FormUrlEncoded
    @POST("protect/setEndItem.do")
    Observable<Result> setEndItem(@Field("id") Integer id);

    @FormUrlEncoded
    @POST("protect/setTop.do")
    Observable<Result> setTop(@Field("id") Integer id);

    /**
     * transferComment and transferItem share taskId and type and differ only in the name of the
     * third field, commentId versus itemId, so the path chosen decides which of the two ids the
     * server reads.
     */
    @FormUrlEncoded
    @POST("protect/transferComment.do")
    Observable<Result> transferComment(@Field("taskId") Integer taskId, @Field("type") String type, @Field("commentId") Integer commentId);

    @FormUrlEncoded
    @POST("protect/transferItem.do")
    Observable<Result> transferItem(@Field("taskId") Integer taskId, @Field("type") String type, @Field("itemId") Integer itemId);
}

/*
 * Declares Retrofit calls for notice endpoints: a paged listing whose whole query is built by the
 * caller, two notice lists filtered by an int type, and a form POST that marks one notice read.
 */
package com.quadevio.guanjiaxiaomei.data.api;

import com.quadevio.guanjiaxiaomei.data.entitys.NoticeVO;
import com.quadevio.guanjiaxiaomei.data.entitys.base.Page;
import com.quadevio.guanjiaxiaomei.data.entitys.home.HomeNoticeVO;
import com.quadevio.guanjiaxiaomei.data.okhttp.engin.Result;

import java.util.List;
import java.util.Map;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;
import rx.Observable;

/**
 * Retrofit interface of the "notice/...do" endpoints used by MsgDataSource.
 */
public interface MsgApi {
    /**
     * Each map entry becomes a query parameter, so paging and filter keys come from the caller;
     * Retrofit throws if the map holds a null key or value.
     */
    @GET("notice/getGongGaoListByPage.do")
    Observable<Result<Page<HomeNoticeVO>>> getGongGaoListByPage(@QueryMap Map<String,String> params);

    @GET("notice/getNotReadNotice.do")
    Observable<Result<List<NoticeVO>>> getNotReadNotice(@Query("type") int type);

    @GET("notice/getNotice.do")
    Observable<Result<List<NoticeVO>>> getNotice(@Query("type") int type);

    @FormUrlEncoded
    @POST("notice/setNoticeRead.do")
    Observable<Result> setNoticeRead(@Field("noticeId") int noticeId);
}

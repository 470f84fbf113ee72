/*
 * Declares three Retrofit calls for attendance endpoints, each returning an RxJava Observable of
 * the shared Result wrapper; the paths are relative and resolve against the base URL of the
 * Retrofit instance that builds this interface.
 */
package com.quadevio.guanjiaxiaomei.data.api;

import com.quadevio.guanjiaxiaomei.data.entitys.base.Page;
import com.quadevio.guanjiaxiaomei.data.entitys.face.FaceHistoryVo;
import com.quadevio.guanjiaxiaomei.data.entitys.face.FaceSetVO;
import com.quadevio.guanjiaxiaomei.data.okhttp.engin.Result;

import java.util.List;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;
import rx.Observable;

/**
 * Retrofit interface of the "attendance/...do" endpoints used by FaceDataSource.
 */
public interface FaceApi {
    /**
     * staffIds and image are each sent as one form string, so the caller must already have joined
     * any ids and turned the image into text; a null Integer is left out of the form.
     */
    @FormUrlEncoded
    @POST("attendance/batchAttendance.do")
    Observable<Result> batchAttendance(@Field("zoneId") Integer zoneId, @Field("attendanceType") Integer attendanceType, @Field("staffIds") String staffIds, @Field("image") String image);

    /**
     * For example (2, 20, 5) requests ?pageNum=2&pageSize=20&zoneId=5.
     */
    @GET("attendance/getBatchAttendacenHistory.do")
    Observable<Result<Page<FaceHistoryVo>>> getBatchAttendacenHistory(@Query("pageNum") Integer pageNum, @Query("pageSize") Integer pageSize, @Query("zoneId") Integer zoneId);

    @GET("attendance/getFaceInitData.do")
    Observable<Result<List<FaceSetVO>>> getFaceInitData(@Query("zoneId") Integer zoneId);
}

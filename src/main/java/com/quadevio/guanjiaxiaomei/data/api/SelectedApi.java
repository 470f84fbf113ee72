/*
 * Declares Retrofit GETs for departments and staff: department and score-level lists by zone, a
 * person list filtered by zone, filter text and a category string, a caller-built user query, and
 * one score detail by id.
 */
package com.quadevio.guanjiaxiaomei.data.api;

import com.quadevio.guanjiaxiaomei.data.entitys.score.ScoreDetailVO;
import com.quadevio.guanjiaxiaomei.data.entitys.score.ScoreLevelVo;
import com.quadevio.guanjiaxiaomei.data.entitys.selcted.DepartmentVO;
import com.quadevio.guanjiaxiaomei.data.entitys.selcted.PersonDepart;
import com.quadevio.guanjiaxiaomei.data.entitys.selcted.ProjectPeopleVO;
import com.quadevio.guanjiaxiaomei.data.okhttp.engin.Result;

import java.util.List;
import java.util.Map;

import retrofit2.http.GET;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;
import rx.Observable;

/**
 * Retrofit interface of the "staff/...do" endpoints used by SelectedDataSource.
 */
public interface SelectedApi {
    /**
     * Unlike the other calls in this interface, this path sits under company/ rather than staff/.
     */
    @GET("company/getDepartments.do")
    Observable<Result<List<DepartmentVO>>> getDepartments(@Query("zoneId") int zoneId);

    @GET("staff/getPersonByAporoval.do")
    Observable<Result<List<PersonDepart>>> getPersonByAporoval(@Query("zoneId") Integer zoneId, @Query("filter") String filter, @Query("categoryIdStr") String categoryIdStr);

    @GET("staff/getScoreDetail.do")
    Observable<Result<ScoreDetailVO>> getScoreDetail(@Query("id") int id);

    @GET("staff/getScoreLevel.do")
    Observable<Result<ScoreLevelVo>> getScoreLevel(@Query("zoneId") int zoneId);

    /**
     * Each map entry becomes a query parameter; a null key or value makes Retrofit throw.
     */
    @GET("staff/getSelectedUser.do")
    Observable<Result<List<ProjectPeopleVO>>> getSelectedUser(@QueryMap Map<String,String> params);
}

/*
 * Declares the Retrofit GETs for home endpoints, each keyed by zoneId except getMyMenus, which
 * takes no arguments and returns nested menu lists.
 */
package com.quadevio.guanjiaxiaomei.data.api;

import com.quadevio.guanjiaxiaomei.data.entitys.home.MainDataVO;
import com.quadevio.guanjiaxiaomei.data.entitys.home.MarkVO;
import com.quadevio.guanjiaxiaomei.data.entitys.home.MenuVO;
import com.quadevio.guanjiaxiaomei.data.entitys.task2.CheckLabel;
import com.quadevio.guanjiaxiaomei.data.okhttp.engin.Result;

import java.util.List;
import java.util.Map;

import retrofit2.http.GET;
import retrofit2.http.Query;
import rx.Observable;

/**
 * Retrofit interface of the "home/...do" endpoints used by MainDataSource.
 */
public interface MainApi {
    /**
     * The payload maps a string key to a list of CheckLabel; zoneId is a primitive int and so is
     * always sent, unlike the Integer in getCornerMark, which is dropped when null.
     */
    @GET("home/getCacheLabel.do")
    Observable<Result<Map<String, List<CheckLabel>>>> getCacheLabel(@Query("zoneId") int zoneId);

    @GET("home/getCornerMark.do")
    Observable<Result<MarkVO>> getCornerMark(@Query("zoneId") Integer zoneId);

    @GET("home/getHomeData.do")
    Observable<Result<MainDataVO>> getHomeData(@Query("zoneId") int zoneId);

    @GET("home/getMyMenus.do")
    Observable<Result<List<List<MenuVO>>>> getMyMenus();
}

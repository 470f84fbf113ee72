package com.quadevio.guanjiaxiaomei.data.api;

import com.quadevio.guanjiaxiaomei.data.okhttp.engin.Result;

import retrofit2.http.GET;
import retrofit2.http.Query;
import rx.Observable;

/**
 * Retrofit interface of the "web/...do" endpoints used by WebDataSource.
 */
public interface WebApi {
    /**
     * Answers whether the change-zone button is shown. Retrofit leaves the query out when zoneId
     * is null.
     */
    @GET("web/showChangeZoneBtn.do")
    Observable<Result<Boolean>> showChangeZoneBtn(@Query("zoneId") Integer zoneId);
}

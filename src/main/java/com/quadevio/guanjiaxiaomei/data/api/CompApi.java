/*
 * Declares one Retrofit GET returning an Observable of the department list for a zone; the int
 * zoneId is always sent as a query parameter.
 */
package com.quadevio.guanjiaxiaomei.data.api;

import com.quadevio.guanjiaxiaomei.data.entitys.selcted.DepartmentVO;
import com.quadevio.guanjiaxiaomei.data.okhttp.engin.Result;

import java.util.List;

import retrofit2.http.GET;
import retrofit2.http.Query;
import rx.Observable;

/**
 * Retrofit interface of the "company/...do" endpoints used by CompDataSource.
 */
public interface CompApi {
    @GET("company/getDepartments.do")
    Observable<Result<List<DepartmentVO>>> getDepartments(@Query("zoneId") int zoneId);
}

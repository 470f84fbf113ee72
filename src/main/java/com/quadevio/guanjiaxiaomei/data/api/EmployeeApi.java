package com.quadevio.guanjiaxiaomei.data.api;

import com.quadevio.guanjiaxiaomei.data.entitys.selcted.EmployeeVO;
import com.quadevio.guanjiaxiaomei.data.okhttp.engin.Result;

import retrofit2.http.GET;
import retrofit2.http.Query;
import rx.Observable;

/**
 * Retrofit interface of the "staff/...do" endpoints used by EmployeeDataSource.
 */
public interface EmployeeApi {
    /**
     * Returns one EmployeeVO wrapper, not a list; a null zoneId is dropped.
     */
    @GET("staff/getEmployeeList.do")
    Observable<Result<EmployeeVO>> getEmployeeList(@Query("zoneId") Integer zoneId);
}

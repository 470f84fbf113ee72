/*
 * Declares the Retrofit GETs for household endpoints: detail, contacts and prepayment lists by
 * houseId, zone-wide lookups by zoneId, and three queries built from caller maps. The map calls
 * differ in value type: getZoneUserInfoList takes Integer values and the other two take Strings,
 * and in each a null key or value makes Retrofit throw.
 */
package com.quadevio.guanjiaxiaomei.data.api;

import com.quadevio.guanjiaxiaomei.data.entitys.address.YuanListVo;
import com.quadevio.guanjiaxiaomei.data.entitys.base.Page;
import com.quadevio.guanjiaxiaomei.data.entitys.resident.ProTypeVO;
import com.quadevio.guanjiaxiaomei.data.entitys.resident.ResiDetailVO;
import com.quadevio.guanjiaxiaomei.data.entitys.resident.ResiHistoryVO;
import com.quadevio.guanjiaxiaomei.data.entitys.resident.ResidePrePayVO;
import com.quadevio.guanjiaxiaomei.data.entitys.resident.ResideUserContacts;
import com.quadevio.guanjiaxiaomei.data.entitys.resident.UserInfoVO;
import com.quadevio.guanjiaxiaomei.data.entitys.resident.UserSearchVO;
import com.quadevio.guanjiaxiaomei.data.okhttp.engin.Result;

import java.util.List;
import java.util.Map;

import retrofit2.http.GET;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;
import rx.Observable;

/**
 * Retrofit interface of the "household/...do" endpoints used by ResidentDataSource.
 */
public interface ResidentApi {
    /**
     * zoneId is a primitive int here and in getProductTypeList, so it is always sent, while the
     * calls taking an Integer houseId drop a null id from the query.
     */
    @GET("household/getIsHaveYuan.do")
    Observable<Result<YuanListVo>> getIsHaveYuan(@Query("zoneId") int zoneId);

    @GET("household/getPrePaymentList.do")
    Observable<Result<ResidePrePayVO>> getPrePaymentList(@Query("houseId") Integer houseId);

    @GET("household/getProductTypeList.do")
    Observable<Result<List<ProTypeVO>>> getProductTypeList(@Query("zoneId") int zoneId);

    @GET("household/getResiHistoryListByPage.do")
    Observable<Result<Page<ResiHistoryVO>>> getResiHistoryListByPage(@QueryMap Map<String,String> params);

    @GET("household/getResidentDetail.do")
    Observable<Result<ResiDetailVO>> getResidentDetail(@Query("houseId") Integer houseId);

    @GET("household/getUserByHouse.do")
    Observable<Result<ResideUserContacts>> getUserByHouse(@Query("houseId") Integer houseId);

    @GET("household/getZoneUserInfoList.do")
    Observable<Result<UserInfoVO>> getZoneUserInfoList(@QueryMap Map<String,Integer> params);

    @GET("household/searchUserList.do")
    Observable<Result<List<UserSearchVO>>> searchUserList(@QueryMap Map<String,String> params);
}

/*
 * Declares the Retrofit calls for parcels: two form POSTs, bagInput and bagOperator, and GET
 * lookups for parcel lists, details, input history, contacts, mobile checks and input setup data.
 * Each call returns an RxJava Observable, so the request runs when it is subscribed to and again
 * for each further subscription.
 */
package com.quadevio.guanjiaxiaomei.data.api;

import com.quadevio.guanjiaxiaomei.data.entitys.bag.BagDateVO;
import com.quadevio.guanjiaxiaomei.data.entitys.bag.BagDetail;
import com.quadevio.guanjiaxiaomei.data.entitys.bag.BagInfoVO;
import com.quadevio.guanjiaxiaomei.data.entitys.bag.BagInit;
import com.quadevio.guanjiaxiaomei.data.entitys.bag.BagInputHistoryVO;
import com.quadevio.guanjiaxiaomei.data.entitys.bag.BagListVO;
import com.quadevio.guanjiaxiaomei.data.entitys.bag.BagOperatorVO;
import com.quadevio.guanjiaxiaomei.data.entitys.bag.ExpressContact;
import com.quadevio.guanjiaxiaomei.data.entitys.base.Page;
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
 * Retrofit interface of the "express/...do" endpoints used by BagDataSource.
 */
public interface BagApi {
    @FormUrlEncoded
    @POST("express/bagInput.do")
    Observable<Result> bagInput(@Field("orderNum") String orderNum, @Field("companyId") Integer companyId, @Field("mobile") String mobile, @Field("contact") String contact, @Field("houseId") Integer houseId, @Field("feature") String feature, @Field("zoneId") Integer zoneId);

    @FormUrlEncoded
    @POST("express/bagOperator.do")
    Observable<Result<BagOperatorVO>> bagOperator(@Field("expressId") Integer expressId, @Field("type") Integer type);

    /**
     * The house is sent as houseInfoId, not houseId as in bagInput.
     */
    @GET("express/getAllBagByHouse.do")
    Observable<Result<BagInfoVO>> getAllBagByHouse(@Query("houseInfoId") Integer houseInfoId, @Query("zoneId") Integer zoneId);

    @GET("express/getBagDetail.do")
    Observable<Result<BagDetail>> getBagDetail(@Query("expressId") Integer expressId);

    @GET("express/getBagInputList.do")
    Observable<Result<Page<BagInputHistoryVO>>> getBagInputList(@Query("pageNum") Integer pageNum, @Query("pageSize") Integer pageSize);

    /**
     * Every key and value in the map becomes a query parameter; Retrofit throws an exception on a
     * null map, key or value.
     */
    @GET("express/getExpressContact.do")
    Observable<Result<ExpressContact>> getExpressContact(@QueryMap Map<String,String> map);

    @GET("express/getExpressList.do")
    Observable<Result<List<BagDateVO>>> getExpressList(@Query("zoneId") Integer zoneId);

    @GET("express/getHasMobileEnter.do")
    Observable<Result<Integer>> getHasMobileEnter(@Query("mobile") String mobile);

    @GET("express/initBagInput.do")
    Observable<Result<BagInit>> initBagInput(@Query("zoneId") Integer zoneId);

    @GET("express/searchBags.do")
    Observable<Result<List<BagListVO>>> searchBags(@Query("type") Integer type, @Query("keyWords") String keyWords, @Query("zoneId") Integer zoneId);
}

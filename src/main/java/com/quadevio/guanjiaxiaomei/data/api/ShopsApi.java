/*
 * Declares the Retrofit GETs for store endpoints, with no write calls: store lists and names,
 * store detail, base, edit and contract info, bills and payments, water and electricity values,
 * and payment dates. Most calls are keyed by storeId, often with zoneId; getStoreBillDetail and
 * getStorePaymentDetail take an Integer period, while getStoreNotCopyList takes periodId. Every id
 * is an Integer, so a null one is dropped from the query rather than sent.
 */
package com.quadevio.guanjiaxiaomei.data.api;

import com.quadevio.guanjiaxiaomei.data.entitys.KvVO;
import com.quadevio.guanjiaxiaomei.data.entitys.base.Page;
import com.quadevio.guanjiaxiaomei.data.entitys.score.WaterElectricVo;
import com.quadevio.guanjiaxiaomei.data.entitys.store.Contract;
import com.quadevio.guanjiaxiaomei.data.entitys.store.ShopPayDetailVO;
import com.quadevio.guanjiaxiaomei.data.entitys.store.ShopsBillsVO;
import com.quadevio.guanjiaxiaomei.data.entitys.store.ShopsItemsVO;
import com.quadevio.guanjiaxiaomei.data.entitys.store.StopDateVO;
import com.quadevio.guanjiaxiaomei.data.entitys.store.StoreBaseVo;
import com.quadevio.guanjiaxiaomei.data.entitys.store.StoreBillDetailVO;
import com.quadevio.guanjiaxiaomei.data.entitys.store.StoreBillVO;
import com.quadevio.guanjiaxiaomei.data.entitys.store.StoreDetailVO;
import com.quadevio.guanjiaxiaomei.data.entitys.store.StoreInfoVO;
import com.quadevio.guanjiaxiaomei.data.entitys.store.StoreNameVo;
import com.quadevio.guanjiaxiaomei.data.entitys.store.StorePayDetailVO;
import com.quadevio.guanjiaxiaomei.data.entitys.store.StoreWaterPayVO;
import com.quadevio.guanjiaxiaomei.data.entitys.store.TableReadVO;
import com.quadevio.guanjiaxiaomei.data.okhttp.engin.Result;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import retrofit2.http.GET;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;
import rx.Observable;

/**
 * Retrofit interface of the "store/...do" endpoints used by ShopsDataSource.
 */
public interface ShopsApi {
    /**
     * The amount arrives as a String, so any arithmetic on it needs parsing by the caller.
     */
    @GET("store/getAmountByStore.do")
    Observable<Result<String>> getAmountByStore(@Query("storeId") Integer storeId);

    /**
     * Narrows getShopPaymentList's zoneId and storeId by one billId; for example (2, 15, 90)
     * requests ?zoneId=2&storeId=15&billId=90.
     */
    @GET("store/getShopPaymentDetail.do")
    Observable<Result<ShopPayDetailVO>> getShopPaymentDetail(@Query("zoneId") Integer zoneId, @Query("storeId") Integer storeId, @Query("billId") Integer billId);

    @GET("store/getShopPaymentList.do")
    Observable<Result<ShopsBillsVO>> getShopPaymentList(@Query("zoneId") Integer zoneId, @Query("storeId") Integer storeId);

    @GET("store/getShopsDetail.do")
    Observable<Result<List<List<KvVO>>>> getShopsDetail(@Query("storeId") Integer storeId);

    /**
     * getShopsList takes String values and getStopDate Integer values; in both, each entry becomes
     * a query parameter and a null key or value makes Retrofit throw.
     */
    @GET("store/getShopsList.do")
    Observable<Result<Page<ShopsItemsVO>>> getShopsList(@QueryMap Map<String,String> params);

    @GET("store/getStopDate.do")
    Observable<Result<StopDateVO>> getStopDate(@QueryMap Map<String,Integer> params);

    @GET("store/getStoreBaseInfo.do")
    Observable<Result<StoreBaseVo>> getStoreBaseInfo(@Query("storeId") Integer storeId);

    @GET("store/getStoreBillDetail.do")
    Observable<Result<StoreBillDetailVO>> getStoreBillDetail(@Query("zoneId") Integer zoneId, @Query("storeId") Integer storeId, @Query("period") Integer period);

    /**
     * getStoreBillList filters by a productTypeCode String, while getStoreBillListByWuYe takes
     * storeId with an Integer type and no zone.
     */
    @GET("store/getStoreBillList.do")
    Observable<Result<List<StoreBillVO>>> getStoreBillList(@Query("zoneId") Integer zoneId, @Query("storeId") Integer storeId, @Query("productTypeCode") String productTypeCode);

    @GET("store/getStoreBillListByWuYe.do")
    Observable<Result<List<StoreBillVO>>> getStoreBillListByWuYe(@Query("storeId") Integer storeId, @Query("type") Integer type);

    @GET("store/getStoreContractDetail.do")
    Observable<Result<Contract>> getStoreContractDetail(@Query("contractId") Integer contractId);

    @GET("store/getStoreDetail.do")
    Observable<Result<StoreDetailVO>> getStoreDetail(@Query("storeId") Integer storeId);

    @GET("store/getStoreEditInfo.do")
    Observable<Result<StoreInfoVO>> getStoreEditInfo(@Query("storeId") Integer storeId);

    @GET("store/getStoreNameList.do")
    Observable<Result<ArrayList<StoreNameVo>>> getStoreNameList(@Query("zoneId") Integer zoneId);

    /**
     * productTypeCode and status are Strings and periodId an Integer; any that is null is left
     * out, so the server receives fewer filters.
     */
    @GET("store/getStoreNotCopyList.do")
    Observable<Result<List<TableReadVO>>> getStoreNotCopyList(@Query("zoneId") Integer zoneId, @Query("productTypeCode") String productTypeCode, @Query("periodId") Integer periodId, @Query("status") String status);

    @GET("store/getStorePaymentDetail.do")
    Observable<Result<StorePayDetailVO>> getStorePaymentDetail(@Query("zoneId") Integer zoneId, @Query("storeId") Integer storeId, @Query("period") Integer period);

    /**
     * The four dates are sent as plain Strings with no formatting here, so their format is set by
     * the caller; the reply is a list of Strings.
     */
    @GET("store/getStorePaymtnDateList.do")
    Observable<Result<ArrayList<String>>> getStorePaymtnDateList(@Query("rentStartDate") String rentStartDate, @Query("rentEndDate") String rentEndDate, @Query("payStartDate") String payStartDate, @Query("payEndDate") String payEndDate);

    @GET("store/getStoreWaterElectricValue.do")
    Observable<Result<WaterElectricVo>> getStoreWaterElectricValue(@Query("storeId") Integer storeId);

    @GET("store/getStoreWaterPayList.do")
    Observable<Result<List<StoreWaterPayVO>>> getStoreWaterPayList(@Query("zoneId") Integer zoneId, @Query("storeId") Integer storeId);
}

/*
 * Wraps the shop and store endpoints of ShopsApi so callers get RxJava Observables, reached
 * through one shared instance from getInstance. Each method forwards its arguments unchanged to
 * the ShopsApi method of the same name. It then passes the resulting Observable through flatMap
 * with a new HttpBaseAction and returns that typed stream. All methods share one static ShopsApi
 * proxy built by HttpEngine when the class is first initialized. The methods hold no other state,
 * so they can be called in any order and any number of times.
 */
package com.quadevio.guanjiaxiaomei.data.repositry;

import com.quadevio.guanjiaxiaomei.data.api.ShopsApi;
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
import com.quadevio.guanjiaxiaomei.data.okhttp.engin.HttpEngine;
import com.quadevio.guanjiaxiaomei.data.okhttp.rxaction.HttpBaseAction;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import rx.Observable;

public class ShopsDataSource {

    /**
     * Built once, when ShopsDataSource is initialized, and shared by every call on every instance,
     * because the field is static.
     */
    private static ShopsApi mShopsApi = HttpEngine.getInstance().create(ShopsApi.class);

    /**
     * The holder class below is initialized by the JVM on first access, so the one instance is
     * made lazily and only once, even under concurrent calls.
     */
    public static ShopsDataSource getInstance() {
        return SingletonHolder.INSTANCE;
    }

    /**
     * The params map is handed to the API as is, so filter and paging keys are chosen entirely by
     * the caller.
     */
    public Observable<Page<ShopsItemsVO>> getShopsList(Map<String, String> params) {
        return mShopsApi.getShopsList(params).flatMap(new HttpBaseAction());
    }

    /**
     * Emits a list of lists of key/value entries for the store; the nesting is kept exactly as the
     * flatMap step yields it.
     */
    public Observable<List<List<KvVO>>> getShopsDetail(Integer storeId) {
        return mShopsApi.getShopsDetail(storeId).flatMap(new HttpBaseAction());
    }

    public Observable<StoreDetailVO> getStoreDetail(Integer storeId) {
        return mShopsApi.getStoreDetail(storeId).flatMap(new HttpBaseAction());
    }

    public Observable<WaterElectricVo> getStoreWaterElectricValue(Integer storeId) {
        return mShopsApi.getStoreWaterElectricValue(storeId).flatMap(new HttpBaseAction());
    }

    public Observable<Contract> getStoreContractDetail(Integer contractId) {
        return mShopsApi.getStoreContractDetail(contractId).flatMap(new HttpBaseAction());
    }

    public Observable<ArrayList<StoreNameVo>> getStoreNameList(Integer zoneId) {
        return mShopsApi.getStoreNameList(zoneId).flatMap(new HttpBaseAction());
    }

    /**
     * The amount arrives as a String, not a number, so any arithmetic or formatting is left to the
     * caller.
     */
    public Observable<String> getAmountByStore(Integer storeId) {
        return mShopsApi.getAmountByStore(storeId).flatMap(new HttpBaseAction());
    }

    /**
     * The four date strings are passed positionally: rent start, rent end, pay start, pay end.
     * Swapping two same-typed arguments compiles but sends the wrong range.
     */
    public Observable<ArrayList<String>> getStorePaymtnDateList(String rentStartDate,String rentEndDate, String payStartDate, String payEndDate) {
        return mShopsApi.getStorePaymtnDateList(rentStartDate,rentEndDate, payStartDate, payEndDate).flatMap(new HttpBaseAction());
    }

    /**
     * Unlike getShopsList, this params map holds Integer values.
     */
    public Observable<StopDateVO> getStopDate(Map<String, Integer> params) {
        return mShopsApi.getStopDate(params).flatMap(new HttpBaseAction());
    }

    public Observable<StoreBaseVo> getStoreBaseInfo(Integer storeId) {
        return mShopsApi.getStoreBaseInfo(storeId).flatMap(new HttpBaseAction());
    }

    public Observable<StoreInfoVO> getStoreEditInfo(Integer storeId) {
        return mShopsApi.getStoreEditInfo(storeId).flatMap(new HttpBaseAction());
    }

    public Observable<ShopsBillsVO> getShopPaymentList(Integer zoneId, Integer storeId){
        return mShopsApi.getShopPaymentList(zoneId, storeId).flatMap(new HttpBaseAction());
    }

    public Observable<ShopPayDetailVO> getShopPaymentDetail(Integer zoneId, Integer storeId, Integer billId) {
        return mShopsApi.getShopPaymentDetail(zoneId, storeId, billId).flatMap(new HttpBaseAction());
    }

    /**
     * Takes a numeric type code, while getStoreBillList below takes a String productTypeCode and
     * also a zoneId.
     */
    public Observable<List<StoreBillVO>> getStoreBillListByWuYe(Integer storeId, Integer type) {
        return mShopsApi.getStoreBillListByWuYe(storeId, type).flatMap(new HttpBaseAction());
    }

    public Observable<List<StoreBillVO>> getStoreBillList(Integer zoneId, Integer storeId, String productTypeCode) {
        return mShopsApi.getStoreBillList(zoneId, storeId, productTypeCode).flatMap(new HttpBaseAction());
    }

    public Observable<StoreBillDetailVO> getStoreBillDetail(Integer zoneId, Integer storeId, Integer period) {
        return mShopsApi.getStoreBillDetail(zoneId, storeId, period).flatMap(new HttpBaseAction());
    }

    public Observable<StorePayDetailVO> getStorePaymentDetail(Integer zoneId, Integer storeId, Integer period) {
        return mShopsApi.getStorePaymentDetail(zoneId, storeId, period).flatMap(new HttpBaseAction());
    }

    /**
     * status is sent as a String alongside the Integer periodId; all four values go to the API
     * unchanged.
     */
    public Observable<List<TableReadVO>> getStoreNotCopyList(Integer zoneId, String productTypeCode, Integer periodId, String status) {
        return mShopsApi.getStoreNotCopyList(zoneId, productTypeCode, periodId, status).flatMap(new HttpBaseAction());
    }

    public Observable<List<StoreWaterPayVO>> getStoreWaterPayList(Integer zoneId, Integer storeId) {
        return mShopsApi.getStoreWaterPayList(zoneId, storeId).flatMap(new HttpBaseAction());
    }

    /**
     * Holds the single instance so that it is created only when getInstance first reads INSTANCE.
     */
    private static class SingletonHolder {
        private static final ShopsDataSource INSTANCE = new ShopsDataSource();
    }
}

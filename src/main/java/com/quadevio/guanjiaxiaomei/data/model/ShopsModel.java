/*
 * Forwards store, bill, payment, meter and contract requests to ShopsDataSource.getInstance() and
 * returns its Observables. Nearly every method passes the caller's ids, zone id and codes straight
 * through unchanged. Only getShopsList reads the zone id from LoginUtils and builds a string map
 * with the fixed page size. Several pairs differ only in what they are keyed by, such as bill
 * lists by product type code or by type, and payment detail by bill id or by period.
 */
package com.quadevio.guanjiaxiaomei.data.model;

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
import com.quadevio.guanjiaxiaomei.data.repositry.ShopsDataSource;
import com.quadevio.guanjiaxiaomei.util.LoginUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;

/**
 * Model of the Shops screens: hands each call on to ShopsDataSource.
 */
public class ShopsModel {
    /**
     * Page size for getShopsList, the only method in this class that sends one.
     */
    private static final int PAGE_SIZE = 20;

    public Observable<String> getAmountByStore(Integer storeId) {
        // The amount comes back as a String, not a number, so any arithmetic on it is left to the
        // caller.
        return ShopsDataSource.getInstance().getAmountByStore(storeId);
    }

    /**
     * Looks the payment up by billId, whereas getStorePaymentDetail below asks by period.
     */
    public Observable<ShopPayDetailVO> getShopPaymentDetail(Integer zoneId, Integer storeId, Integer billId) {
        return ShopsDataSource.getInstance().getShopPaymentDetail(zoneId, storeId, billId);
    }

    public Observable<ShopsBillsVO> getShopPaymentList(Integer zoneId, Integer storeId) {
        return ShopsDataSource.getInstance().getShopPaymentList(zoneId, storeId);
    }

    public Observable<List<List<KvVO>>> getShopsDetail(Integer storeId) {
        return ShopsDataSource.getInstance().getShopsDetail(storeId);
    }

    /**
     * The params map is passed on untouched; the caller chooses its keys.
     */
    public Observable<StopDateVO> getStopDate(Map<String, Integer> params) {
        return ShopsDataSource.getInstance().getStopDate(params);
    }

    public Observable<StoreBaseVo> getStoreBaseInfo(Integer storeId) {
        return ShopsDataSource.getInstance().getStoreBaseInfo(storeId);
    }

    /**
     * Fetches the detail for one period, while getStoreBillList below returns the bills for a
     * product type code.
     */
    public Observable<StoreBillDetailVO> getStoreBillDetail(Integer zoneId, Integer storeId, Integer period) {
        return ShopsDataSource.getInstance().getStoreBillDetail(zoneId, storeId, period);
    }

    public Observable<List<StoreBillVO>> getStoreBillList(Integer zoneId, Integer storeId, String productTypeCode) {
        return ShopsDataSource.getInstance().getStoreBillList(zoneId, storeId, productTypeCode);
    }

    /**
     * Returns the same StoreBillVO list type as getStoreBillList, but selected by store and an
     * Integer type, with no zone id or product type code.
     */
    public Observable<List<StoreBillVO>> getStoreBillListByWuYe(Integer storeId, Integer type) {
        return ShopsDataSource.getInstance().getStoreBillListByWuYe(storeId, type);
    }

    public Observable<Contract> getStoreContractDetail(Integer contractId) {
        return ShopsDataSource.getInstance().getStoreContractDetail(contractId);
    }

    public Observable<StoreDetailVO> getStoreDetail(Integer storeId) {
        return ShopsDataSource.getInstance().getStoreDetail(storeId);
    }

    public Observable<StoreInfoVO> getStoreEditInfo(Integer storeId) {
        return ShopsDataSource.getInstance().getStoreEditInfo(storeId);
    }

    public Observable<ArrayList<StoreNameVo>> getStoreNameList(Integer zoneId) {
        return ShopsDataSource.getInstance().getStoreNameList(zoneId);
    }

    /**
     * Filters by the zone id together with the product type code, period id and status string.
     */
    public Observable<List<TableReadVO>> getStoreNotCopyList(Integer zoneId, String productTypeCode, Integer periodId, String status) {
        return ShopsDataSource.getInstance().getStoreNotCopyList(zoneId, productTypeCode, periodId, status);
    }

    public Observable<StorePayDetailVO> getStorePaymentDetail(Integer zoneId, Integer storeId, Integer period) {
        return ShopsDataSource.getInstance().getStorePaymentDetail(zoneId, storeId, period);
    }

    /**
     * All four dates are passed as strings in the order rent start, rent end, pay start, pay end,
     * and the result is a list of strings.
     */
    public Observable<ArrayList<String>> getStorePaymtnDateList(String rentStartDate,String rentEndDate, String payStartDate, String payEndDate) {
        return ShopsDataSource.getInstance().getStorePaymtnDateList(rentStartDate, rentEndDate, payStartDate, payEndDate);
    }

    public Observable<WaterElectricVo> getStoreWaterElectricValue(Integer storeId) {
        return ShopsDataSource.getInstance().getStoreWaterElectricValue(storeId);
    }

    /**
     * Returns a list keyed by both zone and store, while getStoreWaterElectricValue above takes
     * only the store id.
     */
    public Observable<List<StoreWaterPayVO>> getStoreWaterPayList(Integer zoneId, Integer storeId) {
        return ShopsDataSource.getInstance().getStoreWaterPayList(zoneId, storeId);
    }

    public Observable<Page<ShopsItemsVO>> getShopsList(String type, Integer pageNum, int isOwe) {
        // All values are stored as text; for pageNum 2 and isOwe 1 the map holds pageNum="2",
        // pageSize="20" and isOwe="1".
        Map<String, String> map = new HashMap<>();
        map.put("zoneId", String.valueOf(LoginUtils.getInstance().getZoneId()));
        // A null type is sent as an empty string, so the type key is always present.
        map.put("type", type == null ? "" : type);
        // pageNum is an Integer, so String.valueOf(Object) turns a null into the text "null"
        // instead of throwing.
        map.put("pageNum", String.valueOf(pageNum));
        map.put("pageSize", String.valueOf(PAGE_SIZE));
        map.put("isOwe", String.valueOf(isOwe));
        return ShopsDataSource.getInstance().getShopsList(map);
    }
}

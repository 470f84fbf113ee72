/*
 * Gateway to the EnergyDataSource singleton for meter groups, meters, reading batches and stores.
 * Most methods forward their arguments unchanged. Three methods take the zone from LoginUtils at
 * call time instead of from a parameter. getMeterListByBatchGroup packs its filters into a string
 * map and replaces null text filters with empty strings. No state is kept in the model itself.
 */
package com.quadevio.guanjiaxiaomei.data.model;

import com.quadevio.guanjiaxiaomei.data.entitys.energy.StoreEntity;
import com.quadevio.guanjiaxiaomei.data.entitys.energy.meter.BatchCheckResultVo;
import com.quadevio.guanjiaxiaomei.data.entitys.energy.meter.BatchCheckVO;
import com.quadevio.guanjiaxiaomei.data.entitys.energy.meter.EnergyBatchVO;
import com.quadevio.guanjiaxiaomei.data.entitys.energy.meter.EnergyIndexVO;
import com.quadevio.guanjiaxiaomei.data.entitys.energy.meter.MeterBatchDetailVO;
import com.quadevio.guanjiaxiaomei.data.entitys.energy.meter.MeterDetailVO;
import com.quadevio.guanjiaxiaomei.data.entitys.energy.meter.MeterGroupVO;
import com.quadevio.guanjiaxiaomei.data.entitys.energy.meter.MeterListVO;
import com.quadevio.guanjiaxiaomei.data.entitys.energy.meter.MeterModifyVO;
import com.quadevio.guanjiaxiaomei.data.entitys.energy.meter.MeterVO;
import com.quadevio.guanjiaxiaomei.data.okhttp.engin.Result;
import com.quadevio.guanjiaxiaomei.data.repositry.EnergyDataSource;
import com.quadevio.guanjiaxiaomei.util.LoginUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;

/**
 * Model of the EnergyManager screens: hands each call on to EnergyDataSource.
 */
public class EnergyManagerModel {
    /**
     * Returns a Result carrying an Integer, while most other writes here return a bare Result.
     */
    public Observable<Result<Integer>> addMeterGroup(int zoneId, String type, String name) {
        return EnergyDataSource.getInstance().addMeterGroup(zoneId, type, name);
    }

    /**
     * groupData is passed as one string built by the caller; nothing here builds or checks it.
     */
    public Observable<Result> adjustMeterGroupListSort(int zoneId, String type, String groupData) {
        return EnergyDataSource.getInstance().adjustMeterGroupListSort(zoneId, type, groupData);
    }

    /**
     * tableData is likewise a single caller-built string, forwarded without the zone or type that
     * the group sort call takes.
     */
    public Observable<Result> adjustMeterListSort(String tableData) {
        return EnergyDataSource.getInstance().adjustMeterListSort(tableData);
    }

    /**
     * checkBatch and createMeterBatch both take the same zoneId and type pair, and both forward it
     * unchanged.
     */
    public Observable<BatchCheckVO> checkBatch(Integer zoneId, String type) {
        return EnergyDataSource.getInstance().checkBatch(zoneId, type);
    }

    public Observable<BatchCheckResultVo> checkBatchComplete(int zoneId, int periodId) {
        return EnergyDataSource.getInstance().checkBatchComplete(zoneId, periodId);
    }

    /**
     * The params map is forwarded as given, and the Boolean result comes straight from the data
     * source.
     */
    public Observable<Boolean> checkEditOrCreateMeterName(Map<String, String> params) {
        return EnergyDataSource.getInstance().checkEditOrCreateMeterName(params);
    }

    /**
     * Only periodId is sent, with no zone, whereas checkBatchComplete takes both zoneId and
     * periodId.
     */
    public Observable<Result<Integer>> completeMeterReadBatch(int periodId) {
        return EnergyDataSource.getInstance().completeMeterReadBatch(periodId);
    }

    public Observable<EnergyBatchVO> createMeterBatch(Integer zoneId, String type) {
        return EnergyDataSource.getInstance().createMeterBatch(zoneId, type);
    }

    /**
     * The result map is keyed by String exactly as the data source produces it; no keys are added
     * or removed here.
     */
    public Observable<Map<String, MeterListVO>> getCacheDataByBatch(int batchId, int zoneId) {
        return EnergyDataSource.getInstance().getCacheDataByBatch(batchId, zoneId);
    }

    public Observable<EnergyIndexVO> getEnergyManagerList(int zoneId) {
        return EnergyDataSource.getInstance().getEnergyManagerList(zoneId);
    }

    public Observable<MeterBatchDetailVO> getMeterBatchDetail(int zoneId, int periodId) {
        return EnergyDataSource.getInstance().getMeterBatchDetail(zoneId, periodId);
    }

    public Observable<MeterDetailVO> getMeterDetailById(int meterId) {
        return EnergyDataSource.getInstance().getMeterDetailById(meterId);
    }

    public Observable<ArrayList<MeterGroupVO>> getMeterGroupTabList(Map<String, String> params) {
        return EnergyDataSource.getInstance().getMeterGroupTabList(params);
    }

    public Observable<ArrayList<MeterVO>> getMeterListByGroup(Map<String, String> params) {
        return EnergyDataSource.getInstance().getMeterListByGroup(params);
    }

    /**
     * periodId is an Integer and may be null, while tableId is a primitive int. Both go through
     * unchanged.
     */
    public Observable<MeterModifyVO> getModifyDetail(Integer periodId, int tableId) {
        return EnergyDataSource.getInstance().getModifyDetail(periodId, tableId);
    }

    /**
     * getShopListByZoneId and getStoreListByZoneId call separate data-source methods but return
     * the same StoreEntity list type.
     */
    public Observable<List<StoreEntity>> getShopListByZoneId(int zoneId) {
        return EnergyDataSource.getInstance().getShopListByZoneId(zoneId);
    }

    public Observable<List<StoreEntity>> getStoreListByZoneId(int zoneId) {
        return EnergyDataSource.getInstance().getStoreListByZoneId(zoneId);
    }

    /**
     * readNum stays a String, so number formatting is left to the caller or the data source.
     */
    public Observable<Result> modifyMeterReadNum(Integer tableId, Integer periodId, String readNum) {
        return EnergyDataSource.getInstance().modifyMeterReadNum(tableId, periodId, readNum);
    }

    public Observable<Result> saveCreateMeter(Map<String, String> params) {
        return EnergyDataSource.getInstance().saveCreateMeter(params);
    }

    public Observable<Result> saveEditMeter(Map<String, String> params) {
        return EnergyDataSource.getInstance().saveEditMeter(params);
    }

    /**
     * stopNum is text like readNum. tableId is a primitive int here but an Integer in
     * modifyMeterReadNum.
     */
    public Observable<Result> stopEnergyMeter(int tableId, String stopNum) {
        return EnergyDataSource.getInstance().stopEnergyMeter(tableId, stopNum);
    }

    /**
     * The zone comes from LoginUtils at call time, so callers pass only the meter type.
     */
    public Observable<List<MeterGroupVO>> getMeterGroupList(String type) {
        return EnergyDataSource.getInstance().getMeterGroupList(LoginUtils.getInstance().getZoneId(), type);
    }

    /**
     * The boolean becomes an int flag for the data source: isEdit true sends 1 and false sends 0.
     */
    public Observable<List<MeterGroupVO>> getMeterGroupSortLayerList(String meterType, boolean isEdit) {
        return EnergyDataSource.getInstance().getMeterGroupSortLayerList(LoginUtils.getInstance().getZoneId(), meterType, isEdit ? 1 : 0);
    }

    /**
     * Every value is turned into text for the map. For example, periodId 7, groupId 2 and status 0
     * give periodId="7", groupId="2", status="0".
     */
    public Observable<MeterListVO> getMeterListByBatchGroup(int periodId, int groupId, int status, String isUnNormal, String name) {
        // A new map is built per call, so each request carries only its own filters.
        Map<String, String> map = new HashMap<>();
        map.put("zoneId", String.valueOf(LoginUtils.getInstance().getZoneId()));
        map.put("periodId", String.valueOf(periodId));
        map.put("groupId", String.valueOf(groupId));
        map.put("status", String.valueOf(status));
        // Null text filters become empty strings, so the isUnNormal and name keys are always
        // present in the map; for example, a null name sends name="".
        map.put("isUnNormal", isUnNormal == null ? "" : isUnNormal);
        map.put("name", name == null ? "" : name);
        return EnergyDataSource.getInstance().getMeterListByBatchGroup(map);
    }
}

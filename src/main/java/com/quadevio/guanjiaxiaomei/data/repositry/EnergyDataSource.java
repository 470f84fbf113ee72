/*
 * Groups the meter-reading and energy-management requests behind one instance. Its private
 * constructor makes getInstance the only way to obtain it. Every method forwards its arguments to
 * the EnergyApi proxy. Calls that return data pass through HttpBaseAction to yield the typed
 * value, while the sort, stop, save and modify calls and the Result<Integer> calls return the
 * api's wrapper untouched. The class keeps no record of which batch or period is current, so each
 * of checkBatch, createMeterBatch, the reading calls and completion needs its zone and period ids
 * passed in again.
 */
package com.quadevio.guanjiaxiaomei.data.repositry;

import com.quadevio.guanjiaxiaomei.data.api.EnergyApi;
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
import com.quadevio.guanjiaxiaomei.data.okhttp.engin.HttpEngine;
import com.quadevio.guanjiaxiaomei.data.okhttp.engin.Result;
import com.quadevio.guanjiaxiaomei.data.okhttp.rxaction.HttpBaseAction;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import rx.Observable;

public class EnergyDataSource {

    /**
     * Shared static proxy, initialized together with the class on the first getInstance call.
     */
    private static EnergyApi mEnergyApi = HttpEngine.getInstance().create(EnergyApi.class);

    /**
     * Private, so the holder below is the sole creator of the instance.
     */
    private EnergyDataSource() { }

    private static class SingletonHolder {
        private static final EnergyDataSource INSTANCE = new EnergyDataSource();
    }

    public static EnergyDataSource getInstance() {
        return SingletonHolder.INSTANCE;
    }

    public Observable<EnergyIndexVO> getEnergyManagerList(int zoneId) {
        return mEnergyApi.getEnergyManagerList(zoneId).flatMap(new HttpBaseAction<EnergyIndexVO>());
    }

    public Observable<BatchCheckVO> checkBatch(Integer zoneId, String type) {
        return mEnergyApi.checkBatch(zoneId, type).flatMap(new HttpBaseAction<BatchCheckVO>());
    }

    public Observable<EnergyBatchVO> createMeterBatch(Integer zoneId, String type) {
        return mEnergyApi.createMeterBatch(zoneId, type).flatMap(new HttpBaseAction<EnergyBatchVO>());
    }

    /**
     * Both the group and the meter list calls take a String-valued params map, passed on
     * untouched. Their results come typed as ArrayList rather than List.
     */
    public Observable<ArrayList<MeterGroupVO>> getMeterGroupTabList(Map<String, String> params) {
        return mEnergyApi.getMeterGroupTabList(params).flatMap(new HttpBaseAction<ArrayList<MeterGroupVO>>());
    }

    public Observable<ArrayList<MeterVO>> getMeterListByGroup(Map<String, String> params) {
        return mEnergyApi.getMeterListByGroup(params).flatMap(new HttpBaseAction<ArrayList<MeterVO>>());
    }

    public Observable<List<StoreEntity>> getStoreListByZoneId(int zoneId) {
        return mEnergyApi.getStoreListByZoneId(zoneId).flatMap(new HttpBaseAction<List<StoreEntity>>());
    }

    public Observable<List<StoreEntity>> getShopListByZoneId(int zoneId) {
        return mEnergyApi.getShopListByZoneId(zoneId).flatMap(new HttpBaseAction<List<StoreEntity>>());
    }

    /**
     * The new order travels as one String built by the caller; this method neither builds nor
     * checks it, and it returns the raw Result.
     */
    public Observable<Result> adjustMeterListSort(String tableData) {
        return mEnergyApi.adjustMeterListSort(tableData);
    }

    public Observable<List<MeterGroupVO>> getMeterGroupSortLayerList(int zoneId, String meterType, int type) {
        return mEnergyApi.getMeterGroupSortLayerList(zoneId, meterType, type).flatMap(new HttpBaseAction<List<MeterGroupVO>>());
    }

    public Observable<List<MeterGroupVO>> getMeterGroupList(int zoneId, String type) {
        return mEnergyApi.getMeterGroupList(zoneId, type).flatMap(new HttpBaseAction<List<MeterGroupVO>>());
    }

    public Observable<Result> adjustMeterGroupListSort(int zoneId, String type, String groupData) {
        return mEnergyApi.adjustMeterGroupListSort(zoneId, type, groupData);
    }

    public Observable<MeterDetailVO> getMeterDetailById(int meterId) {
        return mEnergyApi.getMeterDetailById(meterId).flatMap(new HttpBaseAction<MeterDetailVO>());
    }

    public Observable<Result> stopEnergyMeter(int tableId, String stopNum) {
        return mEnergyApi.stopEnergyMeter(tableId, stopNum);
    }

    /**
     * Returns Result<Integer> directly and skips HttpBaseAction, so the Integer payload stays
     * inside the wrapper for the caller to read.
     */
    public Observable<Result<Integer>> addMeterGroup(int zoneId, String type, String name) {
        return mEnergyApi.addMeterGroup(zoneId, type, name);
    }

    /**
     * The Boolean is taken from the response via HttpBaseAction. This is the only call here whose
     * payload is a bare Boolean.
     */
    public Observable<Boolean> checkEditOrCreateMeterName(Map<String, String> params) {
        return mEnergyApi.checkEditOrCreateMeterName(params).flatMap(new HttpBaseAction<Boolean>());
    }

    public Observable<Result> saveEditMeter(Map<String, String> params) {
        return mEnergyApi.saveEditMeter(params);
    }

    public Observable<Result> saveCreateMeter(Map<String, String> params) {
        return mEnergyApi.saveCreateMeter(params);
    }

    public Observable<MeterBatchDetailVO> getMeterBatchDetail(int zoneId, int periodId) {
        return mEnergyApi.getMeterBatchDetail(zoneId, periodId).flatMap(new HttpBaseAction<MeterBatchDetailVO>());
    }
    /**检查周期是否可修改*/
    public Observable<BatchCheckResultVo> checkBatchComplete(int zoneId, int periodId) {
        // Takes the same zoneId and periodId pair as getMeterBatchDetail, and the answer is mapped
        // to a BatchCheckResultVo.
        return mEnergyApi.checkBatchComplete(zoneId, periodId).flatMap(new HttpBaseAction<BatchCheckResultVo>());
    }
     /**完成本次抄表周期*/
    public Observable<Result<Integer>> completeMeterReadBatch(int periodId) {
        // Only periodId is sent, with no zone. The Result<Integer> is returned without an
        // HttpBaseAction step.
        return mEnergyApi.completeMeterReadBatch(periodId);
    }
    /**抄表*/
    public Observable<MeterListVO> getMeterListByBatchGroup(Map<String, String> params) {
        // Yields a single MeterListVO for the given params rather than a list of them.
        return mEnergyApi.getMeterListByBatchGroup(params).flatMap(new HttpBaseAction<MeterListVO>());
    }

    /**
     * periodId is boxed but tableId is a primitive int. A caller holding a null Integer for
     * tableId therefore fails with a NullPointerException at the call, before any request is made.
     */
    public Observable<MeterModifyVO> getModifyDetail(Integer periodId, int tableId) {
        return mEnergyApi.getModifyDetail(periodId, tableId).flatMap(new HttpBaseAction<MeterModifyVO>());
    }

    /**
     * Both ids are boxed here, and the reading is a String sent as given; the Result is returned
     * raw.
     */
    public Observable<Result> modifyMeterReadNum(Integer tableId, Integer periodId, String readNum) {
        return mEnergyApi.modifyMeterReadNum(tableId, periodId, readNum);
    }

    /**
     * The parameter order is batchId then zoneId, the reverse of the zone-first batch calls above.
     * The payload is a map from String keys to MeterListVO.
     */
    public Observable<Map<String, MeterListVO>> getCacheDataByBatch(int batchId, int zoneId) {
        return mEnergyApi.getCacheDataByBatch(batchId, zoneId).flatMap(new HttpBaseAction<Map<String, MeterListVO>>());
    }
}

/*
 * Declares the Retrofit calls for energy meters: form POSTs that add and reorder meter groups,
 * reorder meters, create and complete read batches, change a reading, save new or edited meters
 * and stop a meter, and GET calls for batch checks, batch and meter details, group and meter
 * lists, cached batch data and shop and store lists. Each call returns an RxJava Observable whose
 * request is made on subscription.
 */
package com.quadevio.guanjiaxiaomei.data.api;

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

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;
import rx.Observable;

/**
 * Retrofit interface of the "energy/...do" endpoints used by EnergyDataSource.
 */
public interface EnergyApi {
    /**
     * zoneId is a primitive int and always posted, while a null type or name is left out of the
     * form.
     */
    @FormUrlEncoded
    @POST("energy/addMeterGroup.do")
    Observable<Result<Integer>> addMeterGroup(@Field("zoneId") int zoneId, @Field("type") String type, @Field("name") String name);

    /**
     * groupData here and tableData in adjustMeterListSort are single string fields; whatever
     * encoding of the new order the caller builds is posted unchanged.
     */
    @FormUrlEncoded
    @POST("energy/adjustMeterGroupListSort.do")
    Observable<Result> adjustMeterGroupListSort(@Field("zoneId") int zoneId, @Field("type") String type, @Field("groupData") String groupData);

    @FormUrlEncoded
    @POST("energy/adjustMeterListSort.do")
    Observable<Result> adjustMeterListSort(@Field("tableData") String tableData);

    @GET("energy/checkBatch.do")
    Observable<Result<BatchCheckVO>> checkBatch(@Query("zoneId") Integer zoneId, @Query("type") String type);

    @GET("energy/checkBatchComplete.do")
    Observable<Result<BatchCheckResultVo>> checkBatchComplete(@Query("zoneId") int zoneId, @Query("periodId") int periodId);

    /**
     * The map supplies every query parameter; a null key or value makes Retrofit throw.
     */
    @GET("energy/checkEditOrCreateMeterName.do")
    Observable<Result<Boolean>> checkEditOrCreateMeterName(@QueryMap Map<String,String> params);

    @FormUrlEncoded
    @POST("energy/completeMeterReadBatch.do")
    Observable<Result<Integer>> completeMeterReadBatch(@Field("periodId") int periodId);

    @FormUrlEncoded
    @POST("energy/createMeterBatch.do")
    Observable<Result<EnergyBatchVO>> createMeterBatch(@Field("zoneId") Integer zoneId, @Field("type") String type);

    /**
     * The payload is typed as Map<String, MeterListVO>, so the response data is read as keyed
     * meter lists rather than one list.
     */
    @GET("energy/getCacheDataByBatch.do")
    Observable<Result<Map<String, MeterListVO>>> getCacheDataByBatch(@Query("batchId") int batchId, @Query("zoneId") int zoneId);

    @GET("energy/getEnergyManagerList.do")
    Observable<Result<EnergyIndexVO>> getEnergyManagerList(@Query("zoneId") int zoneId);

    @GET("energy/getMeterBatchDetail.do")
    Observable<Result<MeterBatchDetailVO>> getMeterBatchDetail(@Query("zoneId") int zoneId, @Query("periodId") int periodId);

    @GET("energy/getMeterDetailById.do")
    Observable<Result<MeterDetailVO>> getMeterDetailById(@Query("meterId") int meterId);

    @GET("energy/getMeterGroupList.do")
    Observable<Result<List<MeterGroupVO>>> getMeterGroupList(@Query("zoneId") int zoneId, @Query("type") String type);

    /**
     * Here the String meter type travels as meterType and type is an int, unlike getMeterGroupList
     * where type is the String.
     */
    @GET("energy/getMeterGroupSortLayerList.do")
    Observable<Result<List<MeterGroupVO>>> getMeterGroupSortLayerList(@Query("zoneId") int zoneId, @Query("meterType") String meterType, @Query("type") int type);

    @GET("energy/getMeterGroupTabList.do")
    Observable<Result<ArrayList<MeterGroupVO>>> getMeterGroupTabList(@QueryMap Map<String,String> params);

    @GET("energy/getMeterListByBatchGroup.do")
    Observable<Result<MeterListVO>> getMeterListByBatchGroup(@QueryMap Map<String,String> params);

    @GET("energy/getMeterListByGroup.do")
    Observable<Result<ArrayList<MeterVO>>> getMeterListByGroup(@QueryMap Map<String,String> params);

    /**
     * periodId is boxed and dropped from the query when null, but tableId is a primitive int and
     * always sent.
     */
    @GET("energy/getModifyDetail.do")
    Observable<Result<MeterModifyVO>> getModifyDetail(@Query("periodId") Integer periodId, @Query("tableId") int tableId);

    @GET("energy/getShopListByZoneId.do")
    Observable<Result<List<StoreEntity>>> getShopListByZoneId(@Query("zoneId") int zoneId);

    @GET("energy/getStoreListByZoneId.do")
    Observable<Result<List<StoreEntity>>> getStoreListByZoneId(@Query("zoneId") int zoneId);

    /**
     * readNum is posted as text, so the reading keeps whatever digits and decimals the caller
     * formats, e.g. 1234.5.
     */
    @FormUrlEncoded
    @POST("energy/modifyMeterReadNum.do")
    Observable<Result> modifyMeterReadNum(@Field("tableId") Integer tableId, @Field("periodId") Integer periodId, @Field("readNum") String readNum);

    /**
     * Create and edit take the same kind of field map; each entry becomes one form field, and a
     * null key or value makes Retrofit throw.
     */
    @FormUrlEncoded
    @POST("energy/saveCreateMeter.do")
    Observable<Result> saveCreateMeter(@FieldMap Map<String,String> params);

    @FormUrlEncoded
    @POST("energy/saveEditMeter.do")
    Observable<Result> saveEditMeter(@FieldMap Map<String,String> params);

    /**
     * tableId is always posted; stopNum is a String field and omitted when null.
     */
    @FormUrlEncoded
    @POST("energy/stopEnergyMeter.do")
    Observable<Result> stopEnergyMeter(@Field("tableId") int tableId, @Field("stopNum") String stopNum);
}

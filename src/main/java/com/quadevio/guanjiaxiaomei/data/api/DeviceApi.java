/*
 * Declares the Retrofit calls for equipment: form POSTs that delete devices, link devices to a QR
 * code, update lost state and rename a QR code, and GET lookups for device lists, details, types,
 * statuses, levels, locations, operation logs, QR data and step lists. Each returns an RxJava
 * Observable, and the request is made on subscription.
 */
package com.quadevio.guanjiaxiaomei.data.api;

import com.quadevio.guanjiaxiaomei.data.entitys.device.DeviceAddressVO;
import com.quadevio.guanjiaxiaomei.data.entitys.device.DeviceNameVO;
import com.quadevio.guanjiaxiaomei.data.entitys.device.DeviceOperateDetailsEntity;
import com.quadevio.guanjiaxiaomei.data.entitys.device.DeviceRecordVO;
import com.quadevio.guanjiaxiaomei.data.entitys.device.DeviceStatusVO;
import com.quadevio.guanjiaxiaomei.data.entitys.device.DeviceTypeVO;
import com.quadevio.guanjiaxiaomei.data.entitys.device.DeviceVO;
import com.quadevio.guanjiaxiaomei.data.entitys.device.QrDetails;
import com.quadevio.guanjiaxiaomei.data.entitys.device.QrMessage;
import com.quadevio.guanjiaxiaomei.data.entitys.device.WBStep;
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
 * Retrofit interface of the "equipment/...do" endpoints used by DeviceDataSource.
 */
public interface DeviceApi {
    @FormUrlEncoded
    @POST("equipment/delDeviceById.do")
    Observable<Result> delDeviceById(@Field("id") Integer id);

    /**
     * Each map entry becomes one form field, its Integer value written through its string form,
     * e.g. an entry {x=5} posts x=5.
     */
    @FormUrlEncoded
    @POST("equipment/deleteDeviceFromQrids.do")
    Observable<Result> deleteDeviceFromQrids(@FieldMap Map<String,Integer> params);

    /**
     * Retrofit repeats a field for each element of an Iterable, so list [3, 7] with qrId 2 posts
     * qrId=2&list=3&list=7.
     */
    @FormUrlEncoded
    @POST("equipment/deviceLinkToQR.do")
    Observable<Result> deviceLinkToQR(@Field("qrId") Integer qrId, @Field("list") ArrayList<Integer> list);

    @GET("equipment/getAllDeviceLocation.do")
    Observable<Result<List<DeviceAddressVO>>> getAllDeviceLocation(@QueryMap Map<String,Integer> map);

    /**
     * The id is a boxed Long here, while getOperateLogList takes a primitive long for its
     * equipment id.
     */
    @GET("equipment/getDeviceDetail.do")
    Observable<Result<DeviceVO>> getDeviceDetail(@Query("id") Long id);

    @GET("equipment/getDeviceLevelList.do")
    Observable<Result<ArrayList<String>>> getDeviceLevelList();

    @GET("equipment/getDeviceList.do")
    Observable<Result<List<DeviceVO>>> getDeviceList(@QueryMap Map<String,Integer> map);

    /**
     * Several ids travel in one deviceIds string, whose format is set by the caller.
     */
    @GET("equipment/getDeviceListByIds.do")
    Observable<Result<List<DeviceVO>>> getDeviceListByIds(@Query("deviceIds") String deviceIds);

    @GET("equipment/getDeviceNameList.do")
    Observable<Result<List<DeviceNameVO>>> getDeviceNameList(@QueryMap Map<String,Integer> params);

    @GET("equipment/getDeviceStatusList.do")
    Observable<Result<List<DeviceStatusVO>>> getDeviceStatusList();

    @GET("equipment/getDeviceTypeList.do")
    Observable<Result<List<DeviceTypeVO>>> getDeviceTypeList();

    /**
     * The query name is equipMentId with that casing, which differs from the equipmentId field
     * posted by upDateDeviceLostState.
     */
    @GET("equipment/getOperateLogList.do")
    Observable<Result<DeviceRecordVO>> getOperateLogList(@Query("equipMentId") long equipMentId);

    @GET("equipment/getOperatedDetails.do")
    Observable<Result<DeviceOperateDetailsEntity>> getOperatedDetails(@Query("operatorId") int operatorId);

    @GET("equipment/getQRMessage.do")
    Observable<Result<List<QrMessage>>> getQRMessage(@Query("zoneId") Integer zoneId);

    @GET("equipment/getQrDetails.do")
    Observable<Result<QrDetails>> getQrDetails(@Query("qrId") Integer qrId);

    /**
     * Any of the three parameters that is null is left out of the query.
     */
    @GET("equipment/getStepList.do")
    Observable<Result<WBStep>> getStepList(@Query("zoneId") Integer zoneId, @Query("type") Integer type, @Query("equipName") String equipName);

    /**
     * equipmentId is a String field here, unlike the Integer id of delDeviceById.
     */
    @FormUrlEncoded
    @POST("equipment/upDateDeviceLostState.do")
    Observable<Result> upDateDeviceLostState(@Field("zoneId") Integer zoneId, @Field("equipmentId") String equipmentId, @Field("checkType") String checkType);

    @FormUrlEncoded
    @POST("equipment/updateQrTitle.do")
    Observable<Result> updateQrTitle(@Field("qrId") Integer qrId, @Field("title") String title);
}

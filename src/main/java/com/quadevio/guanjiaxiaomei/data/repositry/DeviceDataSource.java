/*
 * Exposes the device and QR-code network calls as Rx observables through one shared instance. Each
 * method forwards its arguments unchanged to the DeviceApi proxy that HttpEngine creates. Calls
 * that yield typed data are passed through flatMap with an HttpBaseAction of the matching type.
 * The delete, update and link calls return the api's Observable<Result> as is, which leaves any
 * check of that Result to the subscriber. No state is kept besides the static proxy, so the calls
 * can be made in any order.
 */
package com.quadevio.guanjiaxiaomei.data.repositry;

import com.quadevio.guanjiaxiaomei.data.api.DeviceApi;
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
import com.quadevio.guanjiaxiaomei.data.okhttp.engin.HttpEngine;
import com.quadevio.guanjiaxiaomei.data.okhttp.engin.Result;
import com.quadevio.guanjiaxiaomei.data.okhttp.rxaction.HttpBaseAction;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import rx.Observable;

public class DeviceDataSource {

    /**
     * Created once, when the class is first initialized (which the first getInstance call
     * triggers), and shared by every instance. An exception thrown inside HttpEngine at this point
     * would surface as an ExceptionInInitializerError on that first access.
     */
    private static DeviceApi mDeviceApi = HttpEngine.getInstance().create(DeviceApi.class);

    /**
     * Holder idiom: INSTANCE is built only when getInstance first touches this nested class. The
     * JVM's class-initialization locking makes that creation happen once, even across threads.
     */
    private static class SingletonHolder {
        private static final DeviceDataSource INSTANCE = new DeviceDataSource();
    }

    public static DeviceDataSource getInstance() {
        return SingletonHolder.INSTANCE;
    }

    /**
     * The map is passed on as given, with no checks here. flatMap with HttpBaseAction turns each
     * emitted response into an Observable of the device list.
     */
    public Observable<List<DeviceVO>> getDeviceList(Map<String, Integer> map) {
        return mDeviceApi.getDeviceList(map).flatMap(new HttpBaseAction<List<DeviceVO>>());
    }

    public Observable<List<DeviceVO>> getDeviceListByIds(String deviceIds) {
        return mDeviceApi.getDeviceListByIds(deviceIds).flatMap(new HttpBaseAction<List<DeviceVO>>());
    }

    public Observable<List<DeviceAddressVO>> getAllDeviceLocation(Map<String, Integer> map) {
        return mDeviceApi.getAllDeviceLocation(map).flatMap(new HttpBaseAction<List<DeviceAddressVO>>());
    }

    public Observable<List<DeviceTypeVO>> getDeviceTypeList() {
        return mDeviceApi.getDeviceTypeList().flatMap(new HttpBaseAction<List<DeviceTypeVO>>());
    }

    public Observable<List<DeviceStatusVO>> getDeviceStatusList() {
        return mDeviceApi.getDeviceStatusList().flatMap(new HttpBaseAction<List<DeviceStatusVO>>());
    }

    public Observable<ArrayList<String>> getDeviceLevelList() {
        return mDeviceApi.getDeviceLevelList().flatMap(new HttpBaseAction<ArrayList<String>>());
    }

    public Observable<List<DeviceNameVO>> getDeviceNameList(Map<String,Integer> params){
        return mDeviceApi.getDeviceNameList(params).flatMap(new HttpBaseAction<List<DeviceNameVO>>());
    }

    /**
     * The id is a boxed Long here, while the other device calls use Integer or long. It is
     * forwarded without a null check.
     */
    public Observable<DeviceVO> getDeviceDetail(Long id){
        return mDeviceApi.getDeviceDetail(id).flatMap(new HttpBaseAction<DeviceVO>());
    }

    /**
     * Returns the raw Result with no HttpBaseAction step, so the subscriber receives the response
     * wrapper itself.
     */
    public Observable<Result> delDeviceById(Integer id){
        return mDeviceApi.delDeviceById(id);
    }

    /**
     * Forwards all three arguments, in the same order, to the api's upDateDeviceLostState; no
     * transformation happens here.
     */
    public Observable<Result> updateDeviceListState(Integer zoneId, String equipmentId, String checkType){
        return mDeviceApi.upDateDeviceLostState(zoneId, equipmentId, checkType);
    }

    public Observable<DeviceRecordVO> getOperateLogList(long equipMentId){
        return mDeviceApi.getOperateLogList(equipMentId).flatMap(new HttpBaseAction<DeviceRecordVO>());
    }

    public Observable<DeviceOperateDetailsEntity> getOperatedDetails(int operatorId) {
        return mDeviceApi.getOperatedDetails(operatorId).flatMap(new HttpBaseAction<DeviceOperateDetailsEntity>());
    }

    public Observable<WBStep> getStepList(Integer zoneId, Integer type, String equipName) {
        return mDeviceApi.getStepList(zoneId, type, equipName).flatMap(new HttpBaseAction<WBStep>());
    }

    public Observable<List<QrMessage>> getQRMessage(Integer zoneId) {
        return mDeviceApi.getQRMessage(zoneId).flatMap(new HttpBaseAction<List<QrMessage>>());
    }

    /**
     * Like delDeviceById, this hands back the unprocessed Result, and the params map is forwarded
     * untouched.
     */
    public Observable<Result> deleteDeviceFromQrids(Map<String, Integer> params) {
        return mDeviceApi.deleteDeviceFromQrids(params);
    }

    public Observable<QrDetails> getQrDetails(Integer qrId) {
        return mDeviceApi.getQrDetails(qrId).flatMap(new HttpBaseAction<QrDetails>());
    }

    public Observable<Result> updateQrTitle(Integer qrId, String title) {
        return mDeviceApi.updateQrTitle(qrId, title);
    }

    /**
     * Sends qrId together with the whole id list in one request. An empty list is forwarded as is,
     * and the Result comes back unprocessed.
     */
    public Observable<Result> deviceLinkToQR(Integer qrId, ArrayList<Integer> list) {
        return mDeviceApi.deviceLinkToQR(qrId, list);
    }
}

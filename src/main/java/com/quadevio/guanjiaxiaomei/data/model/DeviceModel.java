/*
 * Stateless pass-through to the DeviceDataSource singleton for devices, their QR codes, names,
 * types, statuses and operation logs. Each method returns the data source's Observable as is.
 * Lookups yield typed values, while writes such as deleting, linking or renaming yield a bare
 * Result. Filter maps are passed on without adding keys, so for map-based queries the caller
 * supplies every request parameter.
 */
package com.quadevio.guanjiaxiaomei.data.model;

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
import com.quadevio.guanjiaxiaomei.data.repositry.DeviceDataSource;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import rx.Observable;

/**
 * Model of the Device screens: hands each call on to DeviceDataSource.
 */
public class DeviceModel {
    public Observable<Result> delDeviceById(Integer id) {
        return DeviceDataSource.getInstance().delDeviceById(id);
    }

    /**
     * The params map holds Integer values, unlike the String maps used elsewhere in these models,
     * so every entry must be numeric.
     */
    public Observable<Result> deleteDeviceFromQrids(Map<String, Integer> params) {
        return DeviceDataSource.getInstance().deleteDeviceFromQrids(params);
    }

    /**
     * qrId and the device id list go through unchanged; an empty list is not rejected here.
     */
    public Observable<Result> deviceLinkToQR(Integer qrId, ArrayList<Integer> list) {
        return DeviceDataSource.getInstance().deviceLinkToQR(qrId, list);
    }

    public Observable<List<DeviceAddressVO>> getAllDeviceLocation(Map<String, Integer> map) {
        return DeviceDataSource.getInstance().getAllDeviceLocation(map);
    }

    /**
     * Takes a Long id, while delDeviceById takes an Integer, so callers may need to convert ids
     * between these calls.
     */
    public Observable<DeviceVO> getDeviceDetail(Long id) {
        return DeviceDataSource.getInstance().getDeviceDetail(id);
    }

    public Observable<ArrayList<String>> getDeviceLevelList() {
        return DeviceDataSource.getInstance().getDeviceLevelList();
    }

    public Observable<List<DeviceVO>> getDeviceList(Map<String, Integer> map) {
        return DeviceDataSource.getInstance().getDeviceList(map);
    }

    /**
     * deviceIds is one string holding all the ids. Nothing here splits or joins it, so its format
     * is set entirely by the caller.
     */
    public Observable<List<DeviceVO>> getDeviceListByIds(String deviceIds) {
        return DeviceDataSource.getInstance().getDeviceListByIds(deviceIds);
    }

    public Observable<List<DeviceNameVO>> getDeviceNameList(Map<String,Integer> params) {
        return DeviceDataSource.getInstance().getDeviceNameList(params);
    }

    public Observable<List<DeviceStatusVO>> getDeviceStatusList() {
        return DeviceDataSource.getInstance().getDeviceStatusList();
    }

    public Observable<List<DeviceTypeVO>> getDeviceTypeList() {
        return DeviceDataSource.getInstance().getDeviceTypeList();
    }

    /**
     * equipMentId is a primitive long, so a null id cannot reach this call.
     */
    public Observable<DeviceRecordVO> getOperateLogList(long equipMentId) {
        return DeviceDataSource.getInstance().getOperateLogList(equipMentId);
    }

    /**
     * operatorId is a primitive int and is forwarded without any check.
     */
    public Observable<DeviceOperateDetailsEntity> getOperatedDetails(int operatorId) {
        return DeviceDataSource.getInstance().getOperatedDetails(operatorId);
    }

    public Observable<List<QrMessage>> getQRMessage(Integer zoneId) {
        return DeviceDataSource.getInstance().getQRMessage(zoneId);
    }

    public Observable<QrDetails> getQrDetails(Integer qrId) {
        return DeviceDataSource.getInstance().getQrDetails(qrId);
    }

    /**
     * The three filters go through in the order zoneId, type, equipName, and none of them is
     * defaulted.
     */
    public Observable<WBStep> getStepList(Integer zoneId, Integer type, String equipName) {
        return DeviceDataSource.getInstance().getStepList(zoneId, type, equipName);
    }

    public Observable<Result> updateQrTitle(Integer qrId, String title) {
        return DeviceDataSource.getInstance().updateQrTitle(qrId, title);
    }

    /**
     * upDateDeviceLoseState forwards to updateDeviceListState, a differently named data-source
     * method. Here equipmentId is a String, not the numeric id used by the other methods in this
     * class.
     */
    public Observable<Result> upDateDeviceLoseState(Integer zoneId, String equipmentId, String checkType) {
        return DeviceDataSource.getInstance().updateDeviceListState(zoneId, equipmentId, checkType);
    }
}

/*
 * Forwards parking, rent and transfer requests to ParkDataSource.getInstance() and returns its
 * Observables. Most methods pass their ids straight through. getHistoryDetail and
 * getRentHistoryList use the isFromRent flag to choose between the rent and transfer data source
 * methods. getParkCount and getParkList read the zone id from LoginUtils, and getParkList also
 * builds a string parameter map. The history lists send the fixed page size of 20.
 */
package com.quadevio.guanjiaxiaomei.data.model;

import com.quadevio.guanjiaxiaomei.data.entitys.KvVO;
import com.quadevio.guanjiaxiaomei.data.entitys.home.MenuVO;
import com.quadevio.guanjiaxiaomei.data.entitys.park.ParkCountVO;
import com.quadevio.guanjiaxiaomei.data.entitys.park.ParkGroupVO;
import com.quadevio.guanjiaxiaomei.data.entitys.park.ParkHistoryVO;
import com.quadevio.guanjiaxiaomei.data.entitys.park.ParkListVO;
import com.quadevio.guanjiaxiaomei.data.entitys.park.ParkUserVO;
import com.quadevio.guanjiaxiaomei.data.entitys.park.RentDetailVO;
import com.quadevio.guanjiaxiaomei.data.entitys.park.RentInfoVo;
import com.quadevio.guanjiaxiaomei.data.entitys.park.RentUpdateVO;
import com.quadevio.guanjiaxiaomei.data.entitys.park.TransRegInfoVO;
import com.quadevio.guanjiaxiaomei.data.repositry.ParkDataSource;
import com.quadevio.guanjiaxiaomei.util.LoginUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;

/**
 * Model of the Park screens: hands each call on to ParkDataSource.
 */
public class ParkModel {
    /**
     * Page size used only by the rent and transfer history lists.
     */
    private static final int PAGE_SIZE = 20;

    public Observable<Integer> delRentHistoryById(int id) {
        return ParkDataSource.getInstance().delRentHistoryById(id);
    }

    public Observable<ArrayList<ParkGroupVO>> getHouseHoldParkingList(Integer zoneId) {
        return ParkDataSource.getInstance().getHouseHoldParkingList(zoneId);
    }

    public Observable<List<MenuVO>> getParkAddMenuList(Integer zoneId) {
        return ParkDataSource.getInstance().getParkAddMenuList(zoneId);
    }

    public Observable<List<List<KvVO>>> getParkDetailList(int parkId) {
        return ParkDataSource.getInstance().getParkDetailList(parkId);
    }

    public Observable<TransRegInfoVO> getParkTransferInfo(int id) {
        return ParkDataSource.getInstance().getParkTransferInfo(id);
    }

    public Observable<ParkUserVO> getParkUserByHouseId(Integer houseId) {
        return ParkDataSource.getInstance().getParkUserByHouseId(houseId);
    }

    public Observable<Integer> getRentComplete(int rentId, int paymentId) {
        return ParkDataSource.getInstance().getRentComplete(rentId, paymentId);
    }

    public Observable<RentInfoVo> getRentFeedsRuleAndCurrentInfo(int zoneId, int type) {
        return ParkDataSource.getInstance().getRentFeedsRuleAndCurrentInfo(zoneId, type);
    }

    /**
     * getHouseHoldParkingList, getRentParkList and getTransferParkingList share one shape: a zone
     * id goes in and an ArrayList of ParkGroupVO comes out, each from its own data source method.
     */
    public Observable<ArrayList<ParkGroupVO>> getRentParkList(Integer zoneId) {
        return ParkDataSource.getInstance().getRentParkList(zoneId);
    }

    public Observable<RentUpdateVO> getRentUpdateInfo(int id) {
        return ParkDataSource.getInstance().getRentUpdateInfo(id);
    }

    public Observable<ArrayList<ParkGroupVO>> getTransferParkingList(Integer zoneId) {
        return ParkDataSource.getInstance().getTransferParkingList(zoneId);
    }

    public Observable<RentDetailVO> getHistoryDetail(int id, boolean isFromRent) {
        // When isFromRent is true this calls getRentHistoryDetail(id), and when false it calls
        // getTransferHistoryDetail(id); both give a RentDetailVO, so callers read either kind of
        // history through one type.
        return isFromRent ? ParkDataSource.getInstance().getRentHistoryDetail(id) : ParkDataSource.getInstance().getTransferHistoryDetail(id);
    }

    public Observable<ParkCountVO> getParkCount() {
        // The zone id comes from LoginUtils rather than from the caller, unlike the zone-keyed
        // list methods above.
        return ParkDataSource.getInstance().getParkCount(LoginUtils.getInstance().getZoneId());
    }

    public Observable<List<ParkListVO>> getParkList(String keyWords, int operationType, int status) {
        Map<String, String> map = new HashMap<>();
        // All map values are strings: the zone id goes through String.valueOf, and operationType 1
        // with status 0 becomes "1" and "0".
        map.put("zoneId", String.valueOf(LoginUtils.getInstance().getZoneId()));
        // A null keyWords is sent as an empty string, so the keyWords key is always present;
        // operationType and status need no such check because they are ints.
        map.put("keyWords", keyWords == null ? "" : keyWords);
        map.put("operationType", String.valueOf(operationType));
        map.put("status", String.valueOf(status));
        return ParkDataSource.getInstance().getParkList(map);
    }

    public Observable<ParkHistoryVO> getRentHistoryList(Integer zoneId, String keyWords, String paramType, Integer pageNum, boolean isFromRent) {
        // The same five arguments go to either the rent or the transfer history list, and
        // isFromRent false selects transfer. Here zoneId comes from the caller, not from
        // LoginUtils.
        return isFromRent ? ParkDataSource.getInstance().getRentHistoryList(zoneId, keyWords, paramType, pageNum, PAGE_SIZE)
                : ParkDataSource.getInstance().getTransferHistoryList(zoneId, keyWords, paramType, pageNum, PAGE_SIZE);
    }
}

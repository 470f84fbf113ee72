/*
 * Forwards resident, product type, prepayment and user search requests to
 * ResidentDataSource.getInstance(). Most methods pass ids or caller-built maps straight through.
 * getResiHistoryListByPage copies the caller's filters into a new map and adds the house id, page
 * number and page size. No method here reads the zone id from LoginUtils.
 */
package com.quadevio.guanjiaxiaomei.data.model;

import com.quadevio.guanjiaxiaomei.data.entitys.address.YuanListVo;
import com.quadevio.guanjiaxiaomei.data.entitys.base.Page;
import com.quadevio.guanjiaxiaomei.data.entitys.resident.ProTypeVO;
import com.quadevio.guanjiaxiaomei.data.entitys.resident.ResiHistoryVO;
import com.quadevio.guanjiaxiaomei.data.entitys.resident.ResidePrePayVO;
import com.quadevio.guanjiaxiaomei.data.entitys.resident.UserInfoVO;
import com.quadevio.guanjiaxiaomei.data.entitys.resident.UserSearchVO;
import com.quadevio.guanjiaxiaomei.data.repositry.ResidentDataSource;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;

/**
 * Model of the Resident screens: hands each call on to ResidentDataSource.
 */
public class ResidentModel {
    /**
     * Page size, used only by getResiHistoryListByPage.
     */
    private static final int PAGE_SIZE = 20;

    public Observable<YuanListVo> getIsHaveYuan(int zoneId) {
        return ResidentDataSource.getInstance().getIsHaveYuan(zoneId);
    }

    public Observable<ResidePrePayVO> getPrePaymentList(Integer houseId) {
        return ResidentDataSource.getInstance().getPrePaymentList(houseId);
    }

    public Observable<List<ProTypeVO>> getProductTypeList(int zoneId) {
        return ResidentDataSource.getInstance().getProductTypeList(zoneId);
    }

    /**
     * The params map is handed on as given, and this model adds no keys to it.
     */
    public Observable<UserInfoVO> getZoneUserInfoList(Map<String, Integer> params) {
        return ResidentDataSource.getInstance().getZoneUserInfoList(params);
    }

    public Observable<List<UserSearchVO>> searchUserList(Map<String, String> params) {
        return ResidentDataSource.getInstance().searchUserList(params);
    }

    public Observable<Page<ResiHistoryVO>> getResiHistoryListByPage(int houseId, int pageNum, Map<String, String> params) {
        // A new map is built, so the keys added below never change the caller's params map.
        Map<String, String> map = new HashMap<>();
        // A null params is accepted and gives a map holding only the three keys added below.
        if (params != null) {
            map.putAll(params);
        }
        // These puts run after putAll, so they overwrite any houseId, pageNum or pageSize the
        // caller passed; params with pageSize "50" still sends "20".
        map.put("houseId", String.valueOf(houseId));
        map.put("pageNum", String.valueOf(pageNum));
        map.put("pageSize", String.valueOf(PAGE_SIZE));
        return ResidentDataSource.getInstance().getResiHistoryListByPage(map);
    }
}

/*
 * Answers resident lookups through a shared ResidentApi proxy: whether a zone has yuan, owner
 * lists and search, product types, house contacts, prepayments, resident detail and paged payment
 * history. Each method forwards its arguments and flatMaps the reply through HttpBaseAction typed
 * to its payload, so subscribers never see the response wrapper. The house-based methods all take
 * the same boxed houseId, so one id can drive several parts of a house screen.
 */
package com.quadevio.guanjiaxiaomei.data.repositry;

import com.quadevio.guanjiaxiaomei.data.api.ResidentApi;
import com.quadevio.guanjiaxiaomei.data.entitys.address.YuanListVo;
import com.quadevio.guanjiaxiaomei.data.entitys.base.Page;
import com.quadevio.guanjiaxiaomei.data.entitys.resident.ProTypeVO;
import com.quadevio.guanjiaxiaomei.data.entitys.resident.ResiDetailVO;
import com.quadevio.guanjiaxiaomei.data.entitys.resident.ResiHistoryVO;
import com.quadevio.guanjiaxiaomei.data.entitys.resident.ResidePrePayVO;
import com.quadevio.guanjiaxiaomei.data.entitys.resident.ResideUserContacts;
import com.quadevio.guanjiaxiaomei.data.entitys.resident.UserInfoVO;
import com.quadevio.guanjiaxiaomei.data.entitys.resident.UserSearchVO;
import com.quadevio.guanjiaxiaomei.data.okhttp.engin.HttpEngine;
import com.quadevio.guanjiaxiaomei.data.okhttp.rxaction.HttpBaseAction;

import java.util.List;
import java.util.Map;

import rx.Observable;

public class ResidentDataSource {

    /**
     * Built from the HttpEngine singleton once, at class initialization, and reused by every call.
     */
    private static ResidentApi mResidentApi = HttpEngine.getInstance().create
            (ResidentApi.class);

    /**
     * The private constructor keeps getInstance as the only way to get the object.
     */
    private ResidentDataSource() {
    }

    public static ResidentDataSource getInstance() {
        return SingletonHolder.INSTANCE;
    }

    /**
     * 查询小区是否有苑
     *
     * @param zoneId
     * @return
     */
    public Observable<YuanListVo> getIsHaveYuan(int zoneId) {

        // zoneId is a primitive, so callers must supply a value.
        return mResidentApi.getIsHaveYuan(zoneId)
                .flatMap(new HttpBaseAction<YuanListVo>());
    }

    /**
     * 获取业主列表
     *
     * @param params
     * @return
     */
    public Observable<UserInfoVO> getZoneUserInfoList(Map<String, Integer> params) {
        // These params carry Integer values, while searchUserList takes String values; each map
        // goes to the API unchanged.
        return mResidentApi.getZoneUserInfoList(params).
                flatMap(new HttpBaseAction<UserInfoVO>());
    }

    /**
     * 获取产品大类
     *
     * @param zoneId
     * @return
     */
    public Observable<List<ProTypeVO>> getProductTypeList(int zoneId) {

        // Product types are fetched per zone and returned as a list of ProTypeVO.
        return mResidentApi.getProductTypeList(zoneId).
                flatMap(new HttpBaseAction<List<ProTypeVO>>());
    }

    /**
     * 业主查询
     *
     * @param params
     * @return
     */
    public Observable<List<UserSearchVO>> searchUserList(Map<String, String> params) {

        // The search criteria travel in a map of String values, forwarded as given.
        return mResidentApi.searchUserList(params).
                flatMap(new HttpBaseAction<List<UserSearchVO>>());
    }

    /**
     * 获取住户联系人
     *
     * @param houseId
     * @return
     */
    public Observable<ResideUserContacts> getUserByHouse(Integer houseId) {

        // This and the next two methods key on the same houseId; null is forwarded unchanged.
        return mResidentApi.getUserByHouse(houseId).
                flatMap(new HttpBaseAction<ResideUserContacts>());
    }

    /**
     * 获取预缴费的信息
     *
     * @param houseId
     * @return
     */
    public Observable<ResidePrePayVO> getPrePaymentList(Integer houseId) {

        // Returns the prepayment data for the house as a single ResidePrePayVO.
        return mResidentApi.getPrePaymentList(houseId).
                flatMap(new HttpBaseAction<ResidePrePayVO>());
    }

    /**
     * 获取房产用户信息
     *
     * @param houseId
     * @return
     */
    public Observable<ResiDetailVO> getResidentDetail(Integer houseId) {

        // Returns ResiDetailVO for the given house.
        return mResidentApi.getResidentDetail(houseId).
                flatMap(new HttpBaseAction<ResiDetailVO>());
    }

    /**
     * 获取缴费记录
     * @param params
     * @return
     */
    public Observable<Page<ResiHistoryVO>> getResiHistoryListByPage(Map<String, String> params) {

        // The paging keys go in params; the reply is unwrapped to Page of ResiHistoryVO.
        return mResidentApi.getResiHistoryListByPage(params).
                flatMap(new HttpBaseAction<Page<ResiHistoryVO>>());
    }


    /**
     * Lazy holder: the instance is created on the first getInstance call.
     */
    private static class SingletonHolder {
        private static final ResidentDataSource INSTANCE = new ResidentDataSource();
    }
}

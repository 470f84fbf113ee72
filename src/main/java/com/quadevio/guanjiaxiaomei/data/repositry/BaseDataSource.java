/*
 * Fetches shared lookups: the houses of a zone, the mobile number for a house, and the server
 * time. Each call unwraps its Result through HttpBaseAction, so a success emits the payload once,
 * possibly null, and a failure code ends the stream with a ResultException.
 */
package com.quadevio.guanjiaxiaomei.data.repositry;

import com.quadevio.guanjiaxiaomei.data.api.BaseApi;
import com.quadevio.guanjiaxiaomei.data.entitys.base.MobileVO;
import com.quadevio.guanjiaxiaomei.data.entitys.base.ServerTime;
import com.quadevio.guanjiaxiaomei.data.entitys.house.HouseInfosVO;
import com.quadevio.guanjiaxiaomei.data.okhttp.engin.HttpEngine;
import com.quadevio.guanjiaxiaomei.data.okhttp.rxaction.HttpBaseAction;

import rx.Observable;

public class BaseDataSource {

    private static BaseApi mBaseApi = HttpEngine.getInstance().create(BaseApi.class);

    private static class SingletonHolder {
        private static final BaseDataSource INSTANCE = new BaseDataSource();
    }

    public static BaseDataSource getInstance() {
        return SingletonHolder.INSTANCE;
    }

    public Observable<HouseInfosVO> getHouseInfos(int zoneId){
        return mBaseApi.getHouseInfos(zoneId).flatMap(new HttpBaseAction<HouseInfosVO>());
    }

    public Observable<MobileVO> getMobileByHouseId(int houseId){
        return mBaseApi.getMobileByHouseId(houseId).flatMap(new HttpBaseAction<MobileVO>());
    }

    /**
     * The time comes from the backend through the network, not from the device clock.
     */
    public Observable<ServerTime> getServerTime() {
        return mBaseApi.getServerTime().flatMap(new HttpBaseAction<ServerTime>());
    }

}

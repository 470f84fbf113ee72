/*
 * Stateless pass-through to the BaseDataSource singleton for phone, server time and house lookups,
 * each returned as an rx Observable without change.
 */
package com.quadevio.guanjiaxiaomei.data.model;

import com.quadevio.guanjiaxiaomei.data.entitys.base.MobileVO;
import com.quadevio.guanjiaxiaomei.data.entitys.base.ServerTime;
import com.quadevio.guanjiaxiaomei.data.entitys.house.HouseInfosVO;
import com.quadevio.guanjiaxiaomei.data.repositry.BaseDataSource;

import rx.Observable;

/**
 * Model of the Base screens: hands each call on to BaseDataSource.
 */
public class BaseModel {
    public Observable<MobileVO> getMobileByHouseId(int houseId) {
        return BaseDataSource.getInstance().getMobileByHouseId(houseId);
    }

    public Observable<ServerTime> getServerTime() {
        return BaseDataSource.getInstance().getServerTime();
    }

    /**
     * Forwards to getHouseInfos, a differently named data-source method, with the zone id
     * unchanged.
     */
    public Observable<HouseInfosVO> getHouseInfo(int zoneId) {
        return BaseDataSource.getInstance().getHouseInfos(zoneId);
    }
}

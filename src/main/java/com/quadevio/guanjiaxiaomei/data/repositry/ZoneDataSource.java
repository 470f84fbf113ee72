/*
 * Wraps the ZoneApi zone list and zone-switching endpoints as Observables from one lazily created
 * instance. Every method pipes its ZoneApi call through flatMap with a new HttpBaseAction, so
 * callers get a ZoneVO or a list of them. No state is kept beyond the shared static ZoneApi proxy.
 */
package com.quadevio.guanjiaxiaomei.data.repositry;

import com.quadevio.guanjiaxiaomei.data.api.ZoneApi;
import com.quadevio.guanjiaxiaomei.data.entitys.address.ZoneVO;
import com.quadevio.guanjiaxiaomei.data.okhttp.engin.HttpEngine;
import com.quadevio.guanjiaxiaomei.data.okhttp.rxaction.HttpBaseAction;

import java.util.ArrayList;

import rx.Observable;

public class ZoneDataSource {
    private static ZoneApi mZoneApi = HttpEngine.getInstance().create(ZoneApi.class);
    private ZoneDataSource() {

    }
    public static ZoneDataSource getInstance() {
        return ZoneDataSource.SingletonHolder.INSTANCE;
    }

    /**
     * 获取楼栋列表
     * */
    public Observable<ArrayList<ZoneVO>> getZoneLists() {
        // Takes no arguments; the list is whatever the API returns for the current session.
        return mZoneApi.getZoneLists().flatMap(new HttpBaseAction());
    }

    /**
     * 切换楼栋
     * */
    public Observable<ZoneVO> changeZone(int zoneId) {
        // Both switch methods take a zone id and emit the resulting ZoneVO but call different
        // endpoints; this one is the general switch.
        return mZoneApi.changeZone(zoneId).flatMap(new HttpBaseAction());
    }

    /**
     * 巡查记录中切换楼栋
     * */
    public Observable<ZoneVO> changeZoneByDayControl(int zoneId){
        // Used in the patrol-record flow instead of changeZone and backed by a separate API
        // endpoint.
        return mZoneApi.changeZoneByDayControl(zoneId).flatMap(new HttpBaseAction());
    }
    private static class SingletonHolder {
        private static final ZoneDataSource INSTANCE = new ZoneDataSource();
    }
}

package com.quadevio.guanjiaxiaomei.data.model;

import com.quadevio.guanjiaxiaomei.data.entitys.address.ZoneVO;
import com.quadevio.guanjiaxiaomei.data.repositry.ZoneDataSource;

import java.util.ArrayList;

import rx.Observable;

/**
 * Model of the Zone screens: hands each call on to ZoneDataSource.
 */
public class ZoneModel {
    /**
     * Switches to the given zone and returns it.
     */
    public Observable<ZoneVO> changeZone(int zoneId) {
        return ZoneDataSource.getInstance().changeZone(zoneId);
    }

    /**
     * Same zone list as WebModel.getZoneList.
     */
    public Observable<ArrayList<ZoneVO>> getZoneList() {
        return ZoneDataSource.getInstance().getZoneLists();
    }
}

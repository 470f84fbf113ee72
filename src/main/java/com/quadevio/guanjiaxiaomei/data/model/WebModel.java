/*
 * Backs the web screen's zone switching: the zone change and zone list go to ZoneDataSource with
 * caller-given data, while the button check reads the current zone from LoginUtils.
 */
package com.quadevio.guanjiaxiaomei.data.model;

import com.quadevio.guanjiaxiaomei.data.entitys.address.ZoneVO;
import com.quadevio.guanjiaxiaomei.data.repositry.WebDataSource;
import com.quadevio.guanjiaxiaomei.data.repositry.ZoneDataSource;
import com.quadevio.guanjiaxiaomei.util.LoginUtils;

import java.util.ArrayList;

import rx.Observable;

/**
 * Model of the Web screens: hands each call on to WebDataSource, ZoneDataSource.
 */
public class WebModel {
    /**
     * Calls changeZoneByDayControl, not the changeZone used by ZoneModel.
     */
    public Observable<ZoneVO> changeZoneByDayControl(int zoneId) {
        return ZoneDataSource.getInstance().changeZoneByDayControl(zoneId);
    }

    public Observable<ArrayList<ZoneVO>> getZoneList() {
        return ZoneDataSource.getInstance().getZoneLists();
    }

    public Observable<Boolean> showChangeZoneBtn() {
        return WebDataSource.getInstance().showChangeZoneBtn(LoginUtils.getInstance().getZoneId());
    }
}

/*
 * Forwards home-screen data requests to MainDataSource.getInstance() and returns its Observables.
 * Corner marks and home data take the zone id from the caller. The menu request takes no argument,
 * and the label cache reads the zone id from LoginUtils.
 */
package com.quadevio.guanjiaxiaomei.data.model;

import com.quadevio.guanjiaxiaomei.data.entitys.home.MainDataVO;
import com.quadevio.guanjiaxiaomei.data.entitys.home.MarkVO;
import com.quadevio.guanjiaxiaomei.data.entitys.home.MenuVO;
import com.quadevio.guanjiaxiaomei.data.entitys.task2.CheckLabel;
import com.quadevio.guanjiaxiaomei.data.repositry.MainDataSource;
import com.quadevio.guanjiaxiaomei.util.LoginUtils;

import java.util.List;
import java.util.Map;

import rx.Observable;

/**
 * Model of the Main screens: hands each call on to MainDataSource.
 */
public class MainModel {
    public Observable<MarkVO> getCornerMark(Integer zoneId) {
        return MainDataSource.getInstance().getCornerMark(zoneId);
    }

    /**
     * zoneId is a primitive int here, unlike getCornerMark's Integer, so a caller passing a null
     * Integer fails with a NullPointerException while unboxing, before this method runs.
     */
    public Observable<MainDataVO> getHomeData(int zoneId) {
        return MainDataSource.getInstance().getHomeData(zoneId);
    }

    public Observable<List<List<MenuVO>>> getMyMenus() {
        return MainDataSource.getInstance().getMyMenus();
    }

    public Observable<Map<String, List<CheckLabel>>> getCacheLabel() {
        // The zone id comes from LoginUtils at call time, and the map of string keys to label
        // lists is returned as the data source builds it.
        return MainDataSource.getInstance().getCacheLabel(LoginUtils.getInstance().getZoneId());
    }
}

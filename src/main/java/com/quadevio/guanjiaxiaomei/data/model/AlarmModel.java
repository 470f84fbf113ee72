/*
 * Stateless pass-through to the AlarmDataSource singleton. Nothing is cached or transformed, so
 * each result comes straight from the data source.
 */
package com.quadevio.guanjiaxiaomei.data.model;

import com.quadevio.guanjiaxiaomei.data.entitys.alarm.AlarmItemVO;
import com.quadevio.guanjiaxiaomei.data.entitys.home.MenuVO;
import com.quadevio.guanjiaxiaomei.data.repositry.AlarmDataSource;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;

/**
 * Model of the Alarm screens: hands each call on to AlarmDataSource.
 */
public class AlarmModel {
    public Observable<ArrayList<MenuVO>> getAlarmList() {
        return AlarmDataSource.getInstance().getAlarmList();
    }

    /**
     * The two ids are forwarded in the order emergencyTypeId, zoneId. Both are int, so swapping
     * them would still compile.
     */
    public Observable<List<AlarmItemVO>> getAramDetail(int emergencyTypeId, int zoneId) {
        return AlarmDataSource.getInstance().getAramDetail(emergencyTypeId, zoneId);
    }
}

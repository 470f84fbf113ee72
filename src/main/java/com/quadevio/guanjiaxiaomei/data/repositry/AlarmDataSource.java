/*
 * Fetches alarm menu entries and alarm details for a zone. Each call passes through
 * HttpBaseAction, so the Observable emits only the data of a successful Result, possibly null, or
 * fails with a ResultException carrying the server's code and message.
 */
package com.quadevio.guanjiaxiaomei.data.repositry;

import com.quadevio.guanjiaxiaomei.data.api.AlarmApi;
import com.quadevio.guanjiaxiaomei.data.entitys.alarm.AlarmItemVO;
import com.quadevio.guanjiaxiaomei.data.entitys.home.MenuVO;
import com.quadevio.guanjiaxiaomei.data.okhttp.engin.HttpEngine;
import com.quadevio.guanjiaxiaomei.data.okhttp.rxaction.HttpBaseAction;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;

public class AlarmDataSource {

    private static AlarmApi mAlarmApi = HttpEngine.getInstance().create(AlarmApi.class);
    private static class SingletonHolder {
        private static final AlarmDataSource INSTANCE = new AlarmDataSource();
    }

    public static AlarmDataSource getInstance() {
        return SingletonHolder.INSTANCE;
    }

    public Observable<ArrayList<MenuVO>> getAlarmList(){
        return mAlarmApi.getAlarmList().flatMap(new HttpBaseAction<ArrayList<MenuVO>>());
    }

    /**
     * The arguments go out in the order emergencyTypeId, zoneId; swapping them still compiles
     * because both are int.
     */
    public Observable<List<AlarmItemVO>> getAramDetail(int emergencyTypeId, int zoneId){
        return mAlarmApi.getAlarmDetail(emergencyTypeId,zoneId).flatMap(new HttpBaseAction<List<AlarmItemVO>>());
    }
}

/*
 * Forwards patrol detail, record and start requests to PatrolDataSource.getInstance() and returns
 * its Observables unchanged. Record lists can be fetched either by zone id or by a string of user
 * ids, which is passed on as given.
 */
package com.quadevio.guanjiaxiaomei.data.model;

import com.quadevio.guanjiaxiaomei.data.entitys.patrol.PatrolDetailVO;
import com.quadevio.guanjiaxiaomei.data.entitys.patrol.PatrolRecordVO;
import com.quadevio.guanjiaxiaomei.data.entitys.patrol.PatrolVO;
import com.quadevio.guanjiaxiaomei.data.repositry.PatrolDataSource;

import java.util.List;

import rx.Observable;

/**
 * Model of the Patrol screens: hands each call on to PatrolDataSource.
 */
public class PatrolModel {
    public Observable<PatrolDetailVO> getPatrolDetail(Integer patrolLogId) {
        return PatrolDataSource.getInstance().getPatrolDetail(patrolLogId);
    }

    public Observable<List<PatrolRecordVO>> getPatrolRecord(Integer zoneId) {
        return PatrolDataSource.getInstance().getPatrolRecord(zoneId);
    }

    public Observable<List<PatrolRecordVO>> getPatrolRecordByUserId(String userIdsStr) {
        return PatrolDataSource.getInstance().getPatrolRecordByUserId(userIdsStr);
    }

    /**
     * Calls goPatrolList on the data source, passing the task id first and the zone id second.
     */
    public Observable<PatrolVO> goPatrolling(Integer taskId, Integer zoneId) {
        return PatrolDataSource.getInstance().goPatrolList(taskId, zoneId);
    }
}

/*
 * Routes the patrol screens' requests through a single shared PatrolApi proxy. Each method
 * forwards its ids and flatMaps the reply through an HttpBaseAction for the expected payload, so
 * subscribers receive PatrolVO, PatrolDetailVO or a list of PatrolRecordVO directly.
 */
package com.quadevio.guanjiaxiaomei.data.repositry;

import com.quadevio.guanjiaxiaomei.data.api.PatrolApi;
import com.quadevio.guanjiaxiaomei.data.entitys.patrol.PatrolDetailVO;
import com.quadevio.guanjiaxiaomei.data.entitys.patrol.PatrolRecordVO;
import com.quadevio.guanjiaxiaomei.data.entitys.patrol.PatrolVO;
import com.quadevio.guanjiaxiaomei.data.okhttp.engin.HttpEngine;
import com.quadevio.guanjiaxiaomei.data.okhttp.rxaction.HttpBaseAction;

import java.util.List;

import rx.Observable;

public class PatrolDataSource {

    /**
     * Created once at class initialization from the HttpEngine singleton and shared by all calls.
     */
    private static PatrolApi mPatrolApi = HttpEngine.getInstance().create
            (PatrolApi.class);

    /**
     * The private constructor keeps callers on getInstance.
     */
    private PatrolDataSource() {
    }

    public static PatrolDataSource getInstance() {
        return PatrolDataSource.SingletonHolder.INSTANCE;
    }

    public Observable<PatrolVO> goPatrolList(Integer taskId, Integer zoneId) {
        // taskId and zoneId are boxed and sent together; a null is forwarded unchanged.
        return mPatrolApi.goPatrolList(taskId, zoneId).flatMap(new HttpBaseAction<PatrolVO>());
    }

    public Observable<PatrolDetailVO> getPatrolDetail(Integer patrolLogId) {

        // patrolLogId names one logged patrol whose detail is returned.
        return mPatrolApi.getPatrolDetail(patrolLogId).flatMap(new HttpBaseAction<PatrolDetailVO>());
    }

    public Observable<List<PatrolRecordVO>> getPatrolRecord(Integer zoneId) {
        // Records are selected by zone here; getPatrolRecordByUserId returns the same type
        // selected by users.
        return mPatrolApi.getPatrolRecord(zoneId).flatMap(new HttpBaseAction<List<PatrolRecordVO>>());
    }

    /**
     * 根据用户id获取巡查记录
     *
     * @param userIdsStr
     * @return
     */
    public Observable<List<PatrolRecordVO>> getPatrolRecordByUserId(String userIdsStr) {
        // userIdsStr is sent as one string, so callers join several ids into it themselves before
        // the call.
        return mPatrolApi.getPatrolRecordByUserId(userIdsStr).flatMap(new HttpBaseAction<List<PatrolRecordVO>>());
    }

    /**
     * Lazily created through class initialization on the first getInstance call.
     */
    private static class SingletonHolder {
        private static final PatrolDataSource INSTANCE = new PatrolDataSource();
    }
}

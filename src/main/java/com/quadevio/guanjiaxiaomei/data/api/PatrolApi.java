/*
 * Declares the Retrofit GETs for patrol endpoints: patrol records by zone or by a string of user
 * ids, one patrol's detail by log id, and a patrol list for a task within a zone.
 */
package com.quadevio.guanjiaxiaomei.data.api;

import com.quadevio.guanjiaxiaomei.data.entitys.patrol.PatrolDetailVO;
import com.quadevio.guanjiaxiaomei.data.entitys.patrol.PatrolRecordVO;
import com.quadevio.guanjiaxiaomei.data.entitys.patrol.PatrolVO;
import com.quadevio.guanjiaxiaomei.data.okhttp.engin.Result;

import java.util.List;

import retrofit2.http.GET;
import retrofit2.http.Query;
import rx.Observable;

/**
 * Retrofit interface of the "patrol/...do" endpoints used by PatrolDataSource.
 */
public interface PatrolApi {
    @GET("patrol/getPatrolDetail.do")
    Observable<Result<PatrolDetailVO>> getPatrolDetail(@Query("patrolLogId") Integer patrolLogId);

    @GET("patrol/getPatrolRecord.do")
    Observable<Result<List<PatrolRecordVO>>> getPatrolRecord(@Query("zoneId") Integer zoneId);

    /**
     * userIdsStr is a single string, so several ids must already be joined by the caller in the
     * form the server reads.
     */
    @GET("patrol/getPatrolRecordByUserId.do")
    Observable<Result<List<PatrolRecordVO>>> getPatrolRecordByUserId(@Query("userIdsStr") String userIdsStr);

    @GET("patrol/goPatrolList.do")
    Observable<Result<PatrolVO>> goPatrolList(@Query("taskId") Integer taskId, @Query("zoneId") Integer zoneId);
}

/*
 * Forwards face attendance requests to the instance from FaceDataSource.getInstance() and returns
 * its rx Observables unchanged. Batch attendance and init data take the zone id from the caller.
 * The history page reads the zone id from LoginUtils and adds the fixed page size, so callers
 * supply only the page number.
 */
package com.quadevio.guanjiaxiaomei.data.model;

import com.quadevio.guanjiaxiaomei.data.entitys.base.Page;
import com.quadevio.guanjiaxiaomei.data.entitys.face.FaceHistoryVo;
import com.quadevio.guanjiaxiaomei.data.entitys.face.FaceSetVO;
import com.quadevio.guanjiaxiaomei.data.okhttp.engin.Result;
import com.quadevio.guanjiaxiaomei.data.repositry.FaceDataSource;
import com.quadevio.guanjiaxiaomei.util.LoginUtils;

import java.util.List;

import rx.Observable;

/**
 * Model of the Face screens: hands each call on to FaceDataSource.
 */
public class FaceModel {
    /**
     * Number of records asked for with each history page request; callers pass only the page
     * number.
     */
    private static final int PAGE_SIZE = 20;

    public Observable<Result> batchAttendance(Integer zoneId, Integer attendanceType, String staffIds, String image) {
        return FaceDataSource.getInstance().batchAttendance(zoneId, attendanceType, staffIds, image);
    }

    public Observable<List<FaceSetVO>> getFaceInitData(Integer zoneId) {
        return FaceDataSource.getInstance().getFaceInitData(zoneId);
    }

    public Observable<Page<FaceHistoryVo>> getBatchAttendacenHistory(Integer pageNum) {
        // The zone id is read from LoginUtils when the request is built, not passed in by the
        // caller.
        return FaceDataSource.getInstance().getBatchAttendacenHistory(pageNum, PAGE_SIZE, LoginUtils.getInstance().getZoneId());
    }
}

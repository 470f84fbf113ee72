/*
 * Provides the face-attendance requests through a single lazily built instance. The initial
 * face-set data and the paged history go through HttpBaseAction to typed values, while batch
 * attendance returns the api's Result unprocessed.
 */
package com.quadevio.guanjiaxiaomei.data.repositry;

import com.quadevio.guanjiaxiaomei.data.api.FaceApi;
import com.quadevio.guanjiaxiaomei.data.entitys.base.Page;
import com.quadevio.guanjiaxiaomei.data.entitys.face.FaceHistoryVo;
import com.quadevio.guanjiaxiaomei.data.entitys.face.FaceSetVO;
import com.quadevio.guanjiaxiaomei.data.okhttp.engin.HttpEngine;
import com.quadevio.guanjiaxiaomei.data.okhttp.engin.Result;
import com.quadevio.guanjiaxiaomei.data.okhttp.rxaction.HttpBaseAction;

import java.util.List;

import rx.Observable;

public class FaceDataSource {

    /**
     * Static proxy, built when the class is initialized and shared by the holder instance.
     */
    private static FaceApi mFaceApi = HttpEngine.getInstance().create(FaceApi.class);

    private static class SingletonHolder {
        private static final FaceDataSource INSTANCE = new FaceDataSource();
    }

    public static FaceDataSource getInstance() {
        return SingletonHolder.INSTANCE;
    }

    public Observable<List<FaceSetVO>> getFaceInitData(Integer zoneId) {
        return mFaceApi.getFaceInitData(zoneId).flatMap(new HttpBaseAction<List<FaceSetVO>>());

    }

    /**
     * staffIds and image are both plain Strings passed through unchanged. Any formatting they need
     * is done by the caller, and the raw Result is returned.
     */
    public Observable<Result> batchAttendance(Integer zoneId, Integer attendanceType, String staffIds, String image) {
        return mFaceApi.batchAttendance(zoneId, attendanceType, staffIds, image);
    }

    /**
     * The paging values are forwarded as given. The response is mapped to a Page wrapping
     * FaceHistoryVo items.
     */
    public Observable<Page<FaceHistoryVo>> getBatchAttendacenHistory(Integer pageNum, Integer pageSize, Integer zoneId) {
        return mFaceApi.getBatchAttendacenHistory(pageNum, pageSize, zoneId).flatMap(new HttpBaseAction<Page<FaceHistoryVo>>());
    }
}

/*
 * Loads and ends sampling tasks through a shared SampLingApi proxy. Each call forwards its
 * arguments and unwraps the reply with HttpBaseAction: a page of samplings, the first view of a
 * task, a task's detail, and an Integer reply after stopping a task.
 */
package com.quadevio.guanjiaxiaomei.data.repositry;

import com.quadevio.guanjiaxiaomei.data.api.SampLingApi;
import com.quadevio.guanjiaxiaomei.data.entitys.base.Page;
import com.quadevio.guanjiaxiaomei.data.entitys.sampling.OpenSamplingVO;
import com.quadevio.guanjiaxiaomei.data.entitys.sampling.SamplingVO;
import com.quadevio.guanjiaxiaomei.data.entitys.task2.SamplingDetailVO;
import com.quadevio.guanjiaxiaomei.data.okhttp.engin.HttpEngine;
import com.quadevio.guanjiaxiaomei.data.okhttp.rxaction.HttpBaseAction;

import rx.Observable;

public class SamplingDataSource {

    /**
     * Created from the HttpEngine singleton once, when the class initializes.
     */
    private static SampLingApi mSampLingApi = HttpEngine.getInstance().create
            (SampLingApi.class);

    public static SamplingDataSource getInstance() {
        return SamplingDataSource.SingletonHolder.INSTANCE;
    }

    public Observable<Page<SamplingVO>> getSamplingList(int pageNum, int pageSize, int zoneId, String exeIdStr, String filter) {
        // All paging and zone values are primitives; exeIdStr and filter are strings forwarded as
        // given.
        return mSampLingApi.getSamplingList(pageNum, pageSize, zoneId, exeIdStr, filter).flatMap(new HttpBaseAction<Page<SamplingVO>>());
    }

    public Observable<OpenSamplingVO> getSamplingListFirst(long taskId, int pageSize, int zoneId) {
        // Takes a long taskId and a pageSize but no pageNum, and returns OpenSamplingVO instead of
        // a Page.
        return mSampLingApi.getSamplingListFirst(taskId, pageSize, zoneId).flatMap(new HttpBaseAction<OpenSamplingVO>());
    }

    public Observable<SamplingDetailVO> getSamplingTaskDetail(Integer doTaskId) {

        // doTaskId is a boxed Integer, unlike the long taskId used by the other task calls.
        return mSampLingApi.getSamplingTaskDetail(doTaskId).flatMap(new HttpBaseAction<SamplingDetailVO>());
    }

    public Observable<Integer> stopSamplingForResult(long taskId) {
        // The reply is unwrapped to an Integer.
        return mSampLingApi.stopSamplingForResult(taskId).flatMap(new HttpBaseAction<Integer>());
    }

    /**
     * Lazy holder, initialized on the first getInstance call.
     */
    private static class SingletonHolder {
        private static final SamplingDataSource INSTANCE = new SamplingDataSource();
    }
}

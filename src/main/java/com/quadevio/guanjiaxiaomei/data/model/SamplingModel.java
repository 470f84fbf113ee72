/*
 * Forwards sampling task requests to SamplingDataSource.getInstance() and returns its Observables.
 * The detail and stop calls pass their id straight through. Both list calls add the fixed page
 * size of 20 and take the zone id from the caller.
 */
package com.quadevio.guanjiaxiaomei.data.model;

import com.quadevio.guanjiaxiaomei.data.entitys.base.Page;
import com.quadevio.guanjiaxiaomei.data.entitys.sampling.OpenSamplingVO;
import com.quadevio.guanjiaxiaomei.data.entitys.sampling.SamplingVO;
import com.quadevio.guanjiaxiaomei.data.entitys.task2.SamplingDetailVO;
import com.quadevio.guanjiaxiaomei.data.repositry.SamplingDataSource;

import rx.Observable;

/**
 * Model of the Sampling screens: hands each call on to SamplingDataSource.
 */
public class SamplingModel {
    private static final int PAGE_SIZE = 20;

    public Observable<SamplingDetailVO> getSamplingTaskDetail(Integer doTaskId) {
        return SamplingDataSource.getInstance().getSamplingTaskDetail(doTaskId);
    }

    public Observable<Integer> stopSamplingForResult(long taskId) {
        return SamplingDataSource.getInstance().stopSamplingForResult(taskId);
    }

    public Observable<Page<SamplingVO>> getSamplingList(int pageNum, int zoneId, String exeIdStr, String filter) {
        // PAGE_SIZE goes second, between pageNum and zoneId, following the argument order of the
        // data source method.
        return SamplingDataSource.getInstance().getSamplingList(pageNum, PAGE_SIZE, zoneId, exeIdStr, filter);
    }

    public Observable<OpenSamplingVO> getSamplingListFirst(long taskId, int zoneId) {
        // Sends PAGE_SIZE but no page number.
        return SamplingDataSource.getInstance().getSamplingListFirst(taskId, PAGE_SIZE, zoneId);
    }
}

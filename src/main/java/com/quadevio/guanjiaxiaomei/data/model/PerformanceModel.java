/*
 * Forwards ranking, month list and monthly detail requests to PerformanceDataSource.getInstance().
 * Only the monthly detail does extra work: it wraps the month value in a one-entry map before
 * passing it on.
 */
package com.quadevio.guanjiaxiaomei.data.model;

import com.quadevio.guanjiaxiaomei.data.entitys.KvVO;
import com.quadevio.guanjiaxiaomei.data.entitys.perf.MySortVO;
import com.quadevio.guanjiaxiaomei.data.entitys.perf.PerfDetail;
import com.quadevio.guanjiaxiaomei.data.repositry.PerformanceDataSource;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;

/**
 * Model of the Performance screens: hands each call on to PerformanceDataSource.
 */
public class PerformanceModel {
    public Observable<MySortVO> getMySort() {
        return PerformanceDataSource.getInstance().getMySort();
    }

    public Observable<PerfDetail> getPerfDetailByMonth(int monthVal) {
        // A one-entry map holding monthVal as an Integer value, not as a string like the maps in
        // sibling models; an initial capacity of 1 fits the single key.
        Map<String, Integer> params = new HashMap<>(1);
        params.put("monthVal", monthVal);
        return PerformanceDataSource.getInstance().getPerfDetailByMonth(params);
    }

    public Observable<List<KvVO>> getPerfMonths() {
        return PerformanceDataSource.getInstance().getPerfMonths();
    }
}

/*
 * Fetches performance data for the current user from PerformanceApi: the user's rank, the months
 * available, and the detail for a month. Each call goes through the shared proxy and is unwrapped
 * by HttpBaseAction into its payload type.
 */
package com.quadevio.guanjiaxiaomei.data.repositry;

import com.quadevio.guanjiaxiaomei.data.api.PerformanceApi;
import com.quadevio.guanjiaxiaomei.data.entitys.KvVO;
import com.quadevio.guanjiaxiaomei.data.entitys.perf.MySortVO;
import com.quadevio.guanjiaxiaomei.data.entitys.perf.PerfDetail;
import com.quadevio.guanjiaxiaomei.data.okhttp.engin.HttpEngine;
import com.quadevio.guanjiaxiaomei.data.okhttp.rxaction.HttpBaseAction;

import java.util.List;
import java.util.Map;

import rx.Observable;

public class PerformanceDataSource {

    /**
     * Built from the HttpEngine singleton once, when the class initializes.
     */
    private static PerformanceApi mPerfApi = HttpEngine.getInstance().create
            (PerformanceApi.class);

    public static PerformanceDataSource getInstance() {
        return PerformanceDataSource.SingletonHolder.INSTANCE;
    }

    /**
     * 获取我在管家排行
     *
     * @return
     */

    public Observable<MySortVO> getMySort() {
        // Takes no arguments, so which user's rank is returned is decided by the request context.
        return mPerfApi.getMySort().flatMap(new HttpBaseAction<MySortVO>());
    }


    public Observable<List<KvVO>> getPerfMonths() {
        // Returns the months as KvVO pairs, which a caller can use to build the params for
        // getPerfDetailByMonth.
        return mPerfApi.getPerfMonths().flatMap(new HttpBaseAction<List<KvVO>>());
    }

    /**
     * 按照月份查询绩效明细
     *
     * @param params
     * @return
     */
    public Observable<PerfDetail> getPerfDetailByMonth(Map<String, Integer> params) {
        // The params map carries Integer values and is forwarded unchanged.
        return mPerfApi.getPerfDetailByMonth(params).flatMap(new HttpBaseAction<PerfDetail>());
    }

    /**
     * Lazy holder: the instance is created on the first getInstance call.
     */
    private static class SingletonHolder {
        private static final PerformanceDataSource INSTANCE = new PerformanceDataSource();
    }
}

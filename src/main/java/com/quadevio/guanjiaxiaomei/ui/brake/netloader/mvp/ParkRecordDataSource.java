/*
 * Loads paged parking records through a ParkApi built once from HttpEngine, and hands out one
 * lazily created singleton instance.
 */
package com.quadevio.guanjiaxiaomei.ui.brake.netloader.mvp;

import com.quadevio.guanjiaxiaomei.data.okhttp.engin.HttpEngine;
import com.quadevio.guanjiaxiaomei.data.okhttp.engin.Result;
import com.quadevio.guanjiaxiaomei.ui.brake.model.ParkRecordListBean;
import com.quadevio.guanjiaxiaomei.util.LoginUtils;

import rx.Observable;

public class ParkRecordDataSource {
    private static ParkApi mParkApi = HttpEngine.getInstance().create(ParkApi.class);

    private static class SingletonHolder {
        private static final ParkRecordDataSource INSTANCE = new ParkRecordDataSource();
    }

    public static ParkRecordDataSource getInstance() {
        return SingletonHolder.INSTANCE;
    }

    public Observable<Result<ParkRecordListBean>> getRecord(Integer pageNum, Integer pageSize) {
        // The zone id is read from LoginUtils each time this runs, so callers supply only the page
        // number and page size.
        return mParkApi.getParkRecordList(pageNum, pageSize, LoginUtils.getInstance().getZoneId());
    }
}

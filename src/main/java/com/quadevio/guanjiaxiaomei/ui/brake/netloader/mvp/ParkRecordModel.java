/*
 * Requests a page of parking records by delegating to the ParkRecordDataSource singleton, which
 * adds the zone id, and returns the Observable unchanged.
 */
package com.quadevio.guanjiaxiaomei.ui.brake.netloader.mvp;

import com.quadevio.guanjiaxiaomei.data.okhttp.engin.Result;
import com.quadevio.guanjiaxiaomei.ui.brake.model.ParkRecordListBean;

import rx.Observable;

public class ParkRecordModel {
    private ParkRecordDataSource mParkRecordDataSource = ParkRecordDataSource.getInstance();

    public Observable<Result<ParkRecordListBean>> getRecord(Integer pageNum, Integer pageSize) {
        return mParkRecordDataSource.getRecord(pageNum, pageSize);
    }

}

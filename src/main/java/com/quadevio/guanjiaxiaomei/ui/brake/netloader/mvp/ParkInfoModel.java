/*
 * Exposes the parking-space detail request by delegating to the ParkInfoDataSource singleton and
 * returning its Observable unchanged.
 */
package com.quadevio.guanjiaxiaomei.ui.brake.netloader.mvp;

import com.quadevio.guanjiaxiaomei.data.okhttp.engin.Result;
import com.quadevio.guanjiaxiaomei.ui.brake.model.ParkInfoDetailDO;

import rx.Observable;

public class ParkInfoModel {
    private ParkInfoDataSource mParkInfoDataSource = ParkInfoDataSource.getInstance();

    public Observable<Result<ParkInfoDetailDO>> getParkInfo(Integer parkId, Integer parkingType) {
        return mParkInfoDataSource.getParkInfoDetail(parkId, parkingType);
    }
}

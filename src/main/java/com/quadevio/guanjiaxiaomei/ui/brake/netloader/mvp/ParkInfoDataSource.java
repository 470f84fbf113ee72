/*
 * Fetches one parking space's detail by id and type, through a ParkApi built once from HttpEngine
 * and a lazily created singleton instance.
 */
package com.quadevio.guanjiaxiaomei.ui.brake.netloader.mvp;

import com.quadevio.guanjiaxiaomei.data.okhttp.engin.HttpEngine;
import com.quadevio.guanjiaxiaomei.data.okhttp.engin.Result;
import com.quadevio.guanjiaxiaomei.ui.brake.model.ParkInfoDetailDO;

import rx.Observable;

public class ParkInfoDataSource {
    private static ParkApi mParkApi = HttpEngine.getInstance().create(ParkApi.class);

    public static ParkInfoDataSource getInstance() {
        return SingletonHolder.INSTANCE;
    }

    private static class SingletonHolder {
        private static final ParkInfoDataSource INSTANCE = new ParkInfoDataSource();
    }

    /**
     * Passes parkId straight to ParkApi.getParkInfo, which sends it as parkingId.
     */
    public Observable<Result<ParkInfoDetailDO>> getParkInfoDetail(Integer parkId, Integer parkingType) {
        return mParkApi.getParkInfo(parkId, parkingType);
    }
}

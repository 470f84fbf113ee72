/*
 * Offers monitor initialization and camera paging through a lazily built single instance. Each
 * response is mapped through HttpBaseAction to a typed value.
 */
package com.quadevio.guanjiaxiaomei.data.repositry;

import com.quadevio.guanjiaxiaomei.data.api.MonitorApi;
import com.quadevio.guanjiaxiaomei.data.entitys.base.Page;
import com.quadevio.guanjiaxiaomei.data.entitys.monitor.CameraVO;
import com.quadevio.guanjiaxiaomei.data.entitys.monitor.MonitorInitVO;
import com.quadevio.guanjiaxiaomei.data.okhttp.engin.HttpEngine;
import com.quadevio.guanjiaxiaomei.data.okhttp.rxaction.HttpBaseAction;

import rx.Observable;

public class MonitorDataSource {

    private static MonitorApi mMonitorApi = HttpEngine.getInstance().create(MonitorApi.class);

    private static class SingletonHolder {
        private static final MonitorDataSource INSTANCE = new MonitorDataSource();
    }

    public static MonitorDataSource getInstance() {
        return SingletonHolder.INSTANCE;
    }

    public Observable<MonitorInitVO> init(Integer zoneId) {
        return mMonitorApi.init(zoneId).flatMap(new HttpBaseAction<MonitorInitVO>());
    }

    public Observable<Page<CameraVO>> getCameraList(Integer zoneId, int pageNo) {
        // The page size is fixed at 20 here, so a call with pageNo 2 asks for a page sized for 20
        // cameras. Only the page number is chosen by the caller.
        return mMonitorApi.getCameraList(zoneId, pageNo, 20).flatMap(new HttpBaseAction<Page<CameraVO>>());
    }

}

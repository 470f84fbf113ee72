/*
 * Forwards camera list and monitor init requests to MonitorDataSource.getInstance(), both keyed by
 * the caller's zone id. getCameraList passes only pageNo, with no page size added by this model.
 */
package com.quadevio.guanjiaxiaomei.data.model;

import com.quadevio.guanjiaxiaomei.data.entitys.base.Page;
import com.quadevio.guanjiaxiaomei.data.entitys.monitor.CameraVO;
import com.quadevio.guanjiaxiaomei.data.entitys.monitor.MonitorInitVO;
import com.quadevio.guanjiaxiaomei.data.repositry.MonitorDataSource;

import rx.Observable;

/**
 * Model of the Monitor screens: hands each call on to MonitorDataSource.
 */
public class MonitorModel {
    public Observable<Page<CameraVO>> getCameraList(Integer zoneId, int pageNo) {
        return MonitorDataSource.getInstance().getCameraList(zoneId, pageNo);
    }

    public Observable<MonitorInitVO> init(Integer zoneId) {
        return MonitorDataSource.getInstance().init(zoneId);
    }
}

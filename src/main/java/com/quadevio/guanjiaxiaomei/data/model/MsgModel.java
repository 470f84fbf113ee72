/*
 * Forwards notice and announcement requests to MsgDataSource.getInstance(). getNotice and
 * setNoticeRead pass their arguments straight through. getGongGaoListByPage builds a string-valued
 * parameter map from the page number, the fixed page size and the zone id from LoginUtils, then
 * hands that map on.
 */
package com.quadevio.guanjiaxiaomei.data.model;

import com.quadevio.guanjiaxiaomei.data.entitys.NoticeVO;
import com.quadevio.guanjiaxiaomei.data.entitys.base.Page;
import com.quadevio.guanjiaxiaomei.data.entitys.home.HomeNoticeVO;
import com.quadevio.guanjiaxiaomei.data.okhttp.engin.Result;
import com.quadevio.guanjiaxiaomei.data.repositry.MsgDataSource;
import com.quadevio.guanjiaxiaomei.util.LoginUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;

/**
 * Model of the Msg screens: hands each call on to MsgDataSource.
 */
public class MsgModel {
    private static final int PAGE_SIZE = 20;

    public Observable<List<NoticeVO>> getNotice(boolean notRead, int type) {
        return MsgDataSource.getInstance().getNotice(notRead, type);
    }

    public Observable<Result> setNoticeRead(int noticeId) {
        return MsgDataSource.getInstance().setNoticeRead(noticeId);
    }

    public Observable<Page<HomeNoticeVO>> getGongGaoListByPage(int pageNum, String wyqxUid) {
        // Every value is stored as text; for pageNum 3 the map holds pageNum="3" and
        // pageSize="20", along with the zone id.
        Map<String, String> map = new HashMap<>();
        map.put("pageNum", String.valueOf(pageNum));
        map.put("pageSize", String.valueOf(PAGE_SIZE));
        map.put("zoneId", String.valueOf(LoginUtils.getInstance().getZoneId()));
        // When wyqxUid is null the key is left out of the map, not sent empty, so the request
        // carries no wyqxUid at all.
        if (wyqxUid != null) {
            map.put("wyqxUid", wyqxUid);
        }
        return MsgDataSource.getInstance().getGongGaoListByPage(map);
    }
}

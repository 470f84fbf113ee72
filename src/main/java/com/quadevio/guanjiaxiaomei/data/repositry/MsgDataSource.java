/*
 * Wraps the notice and announcement calls of MsgApi behind one shared instance. Each method
 * forwards its arguments to the MsgApi proxy. getNotice and getGongGaoListByPage flatMap the
 * response through HttpBaseAction, so callers receive the payload type; setNoticeRead hands back
 * the Result wrapper as it is.
 */
package com.quadevio.guanjiaxiaomei.data.repositry;

import com.quadevio.guanjiaxiaomei.data.api.MsgApi;
import com.quadevio.guanjiaxiaomei.data.entitys.NoticeVO;
import com.quadevio.guanjiaxiaomei.data.entitys.base.Page;
import com.quadevio.guanjiaxiaomei.data.entitys.home.HomeNoticeVO;
import com.quadevio.guanjiaxiaomei.data.okhttp.engin.HttpEngine;
import com.quadevio.guanjiaxiaomei.data.okhttp.engin.Result;
import com.quadevio.guanjiaxiaomei.data.okhttp.rxaction.HttpBaseAction;

import java.util.List;
import java.util.Map;

import rx.Observable;

public class MsgDataSource {

    /**
     * Created once when the class initializes, from the HttpEngine singleton, and shared by every
     * method of every caller.
     */
    private static MsgApi mMsgApi = HttpEngine.getInstance().create
            (MsgApi.class);

    private MsgDataSource() {
    }

    public static MsgDataSource getInstance() {
        return MsgDataSource.SingletonHolder.INSTANCE;
    }

    public Observable<List<NoticeVO>> getNotice(boolean notRead, int type) {
        // true routes to getNotReadNotice and false to getNotice; type reaches either endpoint
        // unchanged, and both go through the same HttpBaseAction step.
        if (notRead) {
            return mMsgApi.getNotReadNotice(type).flatMap(new HttpBaseAction<List<NoticeVO>>());
        } else {
            return mMsgApi.getNotice(type).flatMap(new HttpBaseAction<List<NoticeVO>>());
        }
    }

    /**
     * 通知设为已读
     *
     * @param noticeId
     * @return
     */
    public Observable<Result> setNoticeRead(int noticeId) {
        // There is no HttpBaseAction step here, so the caller has to inspect the Result itself.
        return mMsgApi.setNoticeRead(noticeId);

    }

    /**
     * 分页获取公告列表
     *
     * @param params
     * @return
     */
    public Observable<Page<HomeNoticeVO>> getGongGaoListByPage(Map<String, String> params) {
        return mMsgApi.getGongGaoListByPage(params).flatMap(new HttpBaseAction<Page<HomeNoticeVO>>());
    }

    /**
     * The JVM initializes this holder on the first call to getInstance, so INSTANCE is built
     * lazily, once, and without explicit locking.
     */
    private static class SingletonHolder {
        private static final MsgDataSource INSTANCE = new MsgDataSource();
    }
}

/*
 * Handles the guard feed. The paged lists and the detail come back as typed values via
 * HttpBaseAction. The moderation calls (top, end, delete, transfer) each forward a single id, or a
 * task id, type and target id, and return the raw Result for the subscriber to check. Nothing is
 * cached, so each call is a separate request through the shared GuardApi proxy.
 */
package com.quadevio.guanjiaxiaomei.data.repositry;

import com.quadevio.guanjiaxiaomei.data.api.GuardApi;
import com.quadevio.guanjiaxiaomei.data.entitys.base.Page;
import com.quadevio.guanjiaxiaomei.data.entitys.guard.GuardCommVO;
import com.quadevio.guanjiaxiaomei.data.entitys.guard.GuardDetailVO;
import com.quadevio.guanjiaxiaomei.data.entitys.guard.GuardHomeVO;
import com.quadevio.guanjiaxiaomei.data.okhttp.engin.HttpEngine;
import com.quadevio.guanjiaxiaomei.data.okhttp.engin.Result;
import com.quadevio.guanjiaxiaomei.data.okhttp.rxaction.HttpBaseAction;

import rx.Observable;

public class GuardDataSource {

    private static GuardApi mGuardApi = HttpEngine.getInstance().create(GuardApi.class);

    private static class SingletonHolder {
        private static final GuardDataSource INSTANCE = new GuardDataSource();
    }

    public static GuardDataSource getInstance() {
        return SingletonHolder.INSTANCE;
    }

    /**
     * The argument order differs from getGuardDetailVoteList: here type comes first, then the
     * paging values, then the zone.
     */
    public Observable<Page<GuardHomeVO>> getGuardHomeList(Integer type, Integer pageNo, Integer pageSize, Integer zoneId) {
        return mGuardApi.getGuardHomeList(type, pageNo, pageSize, zoneId).flatMap(new HttpBaseAction<Page<GuardHomeVO>>());
    }

    /**
     * isBrowse is a String flag passed straight through, alongside the item id and zone.
     */
    public Observable<GuardDetailVO> getGuardHomeDetail(Integer id, Integer zoneId, String isBrowse) {
        return mGuardApi.getGuardHomeDetail(id, zoneId, isBrowse).flatMap(new HttpBaseAction<GuardDetailVO>());
    }

    public Observable<Page<GuardCommVO>> getGuardDetailVoteList(Integer id, Integer pageNo, Integer pageSize, Integer zoneId) {
        return mGuardApi.getGuardDetailVoteList(id, pageNo, pageSize, zoneId).flatMap(new HttpBaseAction<Page<GuardCommVO>>());
    }

    /**
     * Comment-level and item-level actions use separate api methods, but all of them take just one
     * Integer id and return the Result unprocessed.
     */
    public Observable<Result> setCommentTop(Integer id) {
        return mGuardApi.setCommentTop(id);
    }

    public Observable<Result> setTop(Integer id) {
        return mGuardApi.setTop(id);
    }

    public Observable<Result> setEndItem(Integer id) {
        return mGuardApi.setEndItem(id);
    }

    public Observable<Result> setDelItem(Integer id) {
        return mGuardApi.setDelItem(id);
    }

    public Observable<Result> delComment(Integer id) {
        return mGuardApi.delComment(id);
    }

    /**
     * transferComment and transferItem have the same shape; they differ only in whether the third
     * id names a comment or an item.
     */
    public Observable<Result> transferComment(Integer taskId, String type, Integer commentId) {
        return mGuardApi.transferComment(taskId, type, commentId);
    }

    public Observable<Result> transferItem(Integer taskId, String type, Integer itemId) {
        return mGuardApi.transferItem(taskId, type, itemId);
    }
}

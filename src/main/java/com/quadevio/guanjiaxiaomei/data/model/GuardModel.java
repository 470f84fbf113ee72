/*
 * Forwards guard-screen actions and lookups to GuardDataSource.getInstance() and hands back its
 * Observables untouched. The single-id actions (top, delete, end, comment top) and the two
 * transfers pass the caller's arguments straight through. The three read methods add the zone id
 * from LoginUtils. The two list reads also add the fixed page size of 20 next to the caller's page
 * number.
 */
package com.quadevio.guanjiaxiaomei.data.model;

import com.quadevio.guanjiaxiaomei.data.entitys.base.Page;
import com.quadevio.guanjiaxiaomei.data.entitys.guard.GuardCommVO;
import com.quadevio.guanjiaxiaomei.data.entitys.guard.GuardDetailVO;
import com.quadevio.guanjiaxiaomei.data.entitys.guard.GuardHomeVO;
import com.quadevio.guanjiaxiaomei.data.okhttp.engin.Result;
import com.quadevio.guanjiaxiaomei.data.repositry.GuardDataSource;
import com.quadevio.guanjiaxiaomei.util.LoginUtils;

import rx.Observable;

/**
 * Model of the Guard screens: hands each call on to GuardDataSource.
 */
public class GuardModel {
    /**
     * Page size shared by the vote comment list and the home list below.
     */
    private static final int PAGE_SIZE = 20;

    public Observable<Result> setCommentTop(Integer id) {
        return GuardDataSource.getInstance().setCommentTop(id);
    }

    public Observable<Result> setDelItem(Integer id) {
        return GuardDataSource.getInstance().setDelItem(id);
    }

    public Observable<Result> setEndItem(Integer id) {
        return GuardDataSource.getInstance().setEndItem(id);
    }

    public Observable<Result> setTop(Integer id) {
        return GuardDataSource.getInstance().setTop(id);
    }

    public Observable<Result> transferComment(Integer taskId, String type, Integer commentId) {
        return GuardDataSource.getInstance().transferComment(taskId, type, commentId);
    }

    public Observable<Result> transferItem(Integer taskId, String type, Integer itemId) {
        return GuardDataSource.getInstance().transferItem(taskId, type, itemId);
    }

    /**
     * Calls delComment on the data source, whose name differs from this model method's name.
     */
    public Observable<Result> deltComment(Integer commentId) {
        return GuardDataSource.getInstance().delComment(commentId);
    }

    public Observable<Page<GuardCommVO>> getGuardDetailVoteList(Integer id, Integer pageNo) {
        return GuardDataSource.getInstance().getGuardDetailVoteList(id, pageNo, PAGE_SIZE, LoginUtils.getInstance().getZoneId());
    }

    public Observable<GuardDetailVO> getGuardHomeDetail(Integer id) {
        // The trailing "1" is fixed here, so every detail request from this model sends the same
        // value for that parameter.
        return GuardDataSource.getInstance().getGuardHomeDetail(id, LoginUtils.getInstance().getZoneId(), "1");
    }

    public Observable<Page<GuardHomeVO>> getGuardHomeList(Integer type, Integer pageNo) {
        // type and pageNo are passed as given, and PAGE_SIZE and the LoginUtils zone id are
        // appended after them.
        return GuardDataSource.getInstance().getGuardHomeList(type, pageNo, PAGE_SIZE, LoginUtils.getInstance().getZoneId());
    }
}

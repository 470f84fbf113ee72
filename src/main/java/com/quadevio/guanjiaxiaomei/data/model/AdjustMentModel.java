/*
 * Stateless pass-through: each method fetches the AdjustMentDataSource singleton on every call and
 * returns its rx Observable unchanged. Subscribing, threading and error handling are left to the
 * caller.
 */
package com.quadevio.guanjiaxiaomei.data.model;

import com.quadevio.guanjiaxiaomei.data.entitys.adjust.AdjustMentbean;
import com.quadevio.guanjiaxiaomei.data.okhttp.engin.Result;
import com.quadevio.guanjiaxiaomei.data.repositry.AdjustMentDataSource;

import rx.Observable;

/**
 * Model of the AdjustMent screens: hands each call on to AdjustMentDataSource.
 */
public class AdjustMentModel {
    public Observable<Result<AdjustMentbean>> getAdjustMents(Integer paymentId) {
        return AdjustMentDataSource.getInstance().getAdjustMents(paymentId);
    }

    /**
     * Arguments go through in the same order. subjectIds and items stay plain strings and are not
     * parsed or checked here.
     */
    public Observable<Result> saveAdjust(Integer paymentId, Integer zoneId, String subjectIds, String remark, String approvalId, String items) {
        return AdjustMentDataSource.getInstance().saveAdjust(paymentId, zoneId, subjectIds, remark, approvalId, items);
    }
}

/*
 * Forwards quality-event, rectify-plan and check requests to PlanDataSource.getInstance() and
 * returns its Observables. The first four methods pass only the caller's arguments. Each method
 * after them adds the zone id from LoginUtils, as the first argument except in getQualityList,
 * where it comes last. The paged reads send the fixed page size of 20 next to the page number.
 */
package com.quadevio.guanjiaxiaomei.data.model;

import com.quadevio.guanjiaxiaomei.data.entitys.base.Page;
import com.quadevio.guanjiaxiaomei.data.entitys.plan.RectifyDetailVO;
import com.quadevio.guanjiaxiaomei.data.entitys.quality.CheckDetailVO;
import com.quadevio.guanjiaxiaomei.data.entitys.quality.QualityEventEntity;
import com.quadevio.guanjiaxiaomei.data.okhttp.engin.Result;
import com.quadevio.guanjiaxiaomei.data.repositry.PlanDataSource;
import com.quadevio.guanjiaxiaomei.util.LoginUtils;

import rx.Observable;

/**
 * Model of the Plan screens: hands each call on to PlanDataSource.
 */
public class PlanModel {
    /**
     * Page size for getCheckDetailList and getQualityList.
     */
    private static final int PAGE_SIZE = 20;

    /**
     * The id comes back wrapped as Result<Integer> rather than as a bare value, so callers unwrap
     * it themselves.
     */
    public Observable<Result<Integer>> createQualityEvent(String title) {
        return PlanDataSource.getInstance().createQualityEvent(title);
    }

    public Observable<RectifyDetailVO> getRectifyTaskDetailById(long planId, Integer userId) {
        return PlanDataSource.getInstance().getRectifyTaskDetailById(planId, userId);
    }

    public Observable<Integer> modifyPlanDepartId(long planId, String departId) {
        return PlanDataSource.getInstance().modifyPlanDepartId(planId, departId);
    }

    public Observable<Integer> stopOrAcciptPlan(long planId, Integer type) {
        return PlanDataSource.getInstance().stopOrAcciptPlan(planId, type);
    }

    public Observable<Result<Boolean>> addBizDataToQc(Integer qcId, String bizType, String idStr) {
        return PlanDataSource.getInstance().addBizDataToQc(LoginUtils.getInstance().getZoneId(), qcId, bizType, idStr);
    }

    /**
     * Removes a single item by its long bizId, whereas addBizDataToQc above sends its ids together
     * as one idStr string.
     */
    public Observable<Result<Boolean>> deleteBizDataFromQc(Integer qcId, String bizType, long bizId) {
        return PlanDataSource.getInstance().deleteBizDataFromQc(LoginUtils.getInstance().getZoneId(), qcId, bizType, bizId);
    }

    public Observable<Integer> getCheckCanDo() {
        return PlanDataSource.getInstance().getCheckCanDo(LoginUtils.getInstance().getZoneId());
    }

    public Observable<CheckDetailVO> getCheckDetailList(Integer qcId, Integer pageNum, String bizType, Integer checked) {
        // Arguments go in this order: zone id, qcId, pageNum and PAGE_SIZE, then bizType and
        // checked.
        return PlanDataSource.getInstance().getCheckDetailList(LoginUtils.getInstance().getZoneId(), qcId, pageNum, PAGE_SIZE, bizType, checked);
    }

    public Observable<CheckDetailVO> getCheckDetailTop(Integer qcId, Integer checked) {
        // Uses the same zone id, qcId and checked as getCheckDetailList, but with no paging and no
        // bizType.
        return PlanDataSource.getInstance().getCheckDetailTop(LoginUtils.getInstance().getZoneId(), qcId, checked);
    }

    public Observable<Page<QualityEventEntity>> getQualityList(Integer pageNum) {
        return PlanDataSource.getInstance().getQualitylist(pageNum, PAGE_SIZE, LoginUtils.getInstance().getZoneId());
    }

    /**
     * qualityPlanFinish, qualityPlanStart and qualityPlanStop share one shape: the zone id from
     * LoginUtils plus the rpId go in, and a Boolean Observable comes back.
     */
    public Observable<Boolean> qualityPlanFinish(long rpId) {
        return PlanDataSource.getInstance().qualityPlanFinish(LoginUtils.getInstance().getZoneId(), rpId);
    }

    public Observable<Boolean> qualityPlanStart(long rpId) {
        return PlanDataSource.getInstance().qualityPlanStart(LoginUtils.getInstance().getZoneId(), rpId);
    }

    public Observable<Boolean> qualityPlanStop(long rpId) {
        return PlanDataSource.getInstance().qualityPlanStop(LoginUtils.getInstance().getZoneId(), rpId);
    }
}

/*
 * Serves rectification plans and quality checks through one PlanApi proxy: loading task detail,
 * stopping or accepting plans, changing a plan's department, paging quality events, and linking
 * business data to a quality check. Most methods flatMap the reply through HttpBaseAction to get
 * the bare payload. createQualityEvent, addBizDataToQc and deleteBizDataFromQc return the Result
 * wrapper instead, so their callers check success themselves. createQualityEvent reads the zone
 * from LoginUtils, so login state must be set before it is called.
 */
package com.quadevio.guanjiaxiaomei.data.repositry;

import com.quadevio.guanjiaxiaomei.data.api.PlanApi;
import com.quadevio.guanjiaxiaomei.data.entitys.base.Page;
import com.quadevio.guanjiaxiaomei.data.entitys.plan.RectifyDetailVO;
import com.quadevio.guanjiaxiaomei.data.entitys.quality.CheckDetailVO;
import com.quadevio.guanjiaxiaomei.data.entitys.quality.QualityEventEntity;
import com.quadevio.guanjiaxiaomei.data.okhttp.engin.HttpEngine;
import com.quadevio.guanjiaxiaomei.data.okhttp.engin.Result;
import com.quadevio.guanjiaxiaomei.data.okhttp.rxaction.HttpBaseAction;
import com.quadevio.guanjiaxiaomei.util.LoginUtils;

import rx.Observable;

public class PlanDataSource {

    /**
     * Created from the HttpEngine singleton at class initialization and shared by all methods.
     */
    private static PlanApi mPlanApi = HttpEngine.getInstance().create
            (PlanApi.class);

    public static PlanDataSource getInstance() {
        return PlanDataSource.SingletonHolder.INSTANCE;
    }


    public Observable<RectifyDetailVO> getRectifyTaskDetailById(long planId, Integer userId) {
        // planId is a long while userId is a boxed Integer that may be null.
        return mPlanApi.getRectifyTaskDetailById(planId, userId).flatMap(new HttpBaseAction<RectifyDetailVO>());
    }

    /**
     * 停止或关闭计划
     *
     * @param planId
     * @param type
     * @return
     */
    public Observable<Integer> stopOrAcciptPlan(long planId, Integer type) {
        // The same call serves both stopping and accepting; type selects which, and the server
        // replies with an Integer.
        return mPlanApi.stopOrAcciptPlan(planId, type).flatMap(new HttpBaseAction<Integer>());
    }

    /**
     * 修改计划暂停的部门id
     *
     * @param planId
     * @param departId
     * @return
     */
    public Observable<Integer> modifyPlanDepartId(long planId, String departId) {
        // departId is sent as a String, even though the plan id is a long.
        return mPlanApi.modifyPlanDepartId(planId, departId).flatMap(new HttpBaseAction<Integer>());
    }

    public Observable<Page<QualityEventEntity>> getQualitylist(Integer pageNum, int pageSize, int zoneId) {
        // pageNum is boxed, while pageSize and zoneId are primitives and cannot be null.
        return mPlanApi.getQualityList(pageNum, pageSize, zoneId)
                .flatMap(new HttpBaseAction<Page<QualityEventEntity>>());
    }

    public Observable<Result<Integer>> createQualityEvent(String title){
        // Unlike the other methods, the zone comes from the logged-in state via LoginUtils, not
        // from a parameter.
        return mPlanApi.createQualityEvent(LoginUtils.getInstance().getZoneId(), title);
    }

    public Observable<Result<Boolean>> addBizDataToQc(Integer zoneId, Integer qcId, String bizType, String idStr){
        // idStr carries the business ids as one string; the Boolean answer stays inside the
        // Result.
        return mPlanApi.addBizDataToQc(zoneId, qcId, bizType, idStr);
    }

    public Observable<CheckDetailVO> getCheckDetailList(Integer zoneId, Integer qcId, Integer pageNum, Integer pageSize, String bizType, Integer checked) {
        // checked is forwarded as an Integer filter; paging uses pageNum and pageSize.
        return mPlanApi.getCheckDetailList(zoneId, qcId, pageNum, pageSize, bizType, checked)
                .flatMap(new HttpBaseAction<CheckDetailVO>());
    }

    public Observable<CheckDetailVO> getCheckDetailTop(Integer zoneId, Integer qcId, Integer checked) {
        // Returns the same CheckDetailVO type as getCheckDetailList, without paging parameters.
        return mPlanApi.getCheckDetailTop(zoneId, qcId, checked)
                .flatMap(new HttpBaseAction<CheckDetailVO>());
    }

    /**
     * 从质检中删除业务数据
     *
     * @param zoneId
     * @param qcId
     * @param bizType
     * @param bizId
     * @return
     */
    public Observable<Result<Boolean>> deleteBizDataFromQc(Integer zoneId, Integer qcId, String bizType, long bizId) {
        // Removes a single item, so bizId is one long, unlike the idStr string used when adding.
        return mPlanApi.deleteBizDataFromQc(zoneId, qcId, bizType, bizId);
    }


    public Observable<Integer> getCheckCanDo(Integer zoneId) {
        // The zone's answer comes back as an Integer.
        return mPlanApi.getCheckCanDo(zoneId).flatMap(new HttpBaseAction<Integer>());
    }

    public Observable<Boolean> qualityPlanStop(Integer zoneId, long rpId) {
        // The stop, start and finish calls share the signature (zoneId, rpId) and each yields a
        // Boolean after unwrapping.
        return mPlanApi.qualityPlanStop(zoneId, rpId).flatMap(new HttpBaseAction<Boolean>());
    }

    public Observable<Boolean> qualityPlanStart(Integer zoneId, long rpId) {
        return mPlanApi.qualityPlanStart(zoneId, rpId).flatMap(new HttpBaseAction<Boolean>());
    }

    public Observable<Boolean> qualityPlanFinish(Integer zoneId, long rpId) {
        return mPlanApi.qualityPlanFinish(zoneId, rpId).flatMap(new HttpBaseAction<Boolean>());
    }

    /**
     * Lazy holder: INSTANCE is created on the first getInstance call.
     */
    private static class SingletonHolder {
        private static final PlanDataSource INSTANCE = new PlanDataSource();
    }
}

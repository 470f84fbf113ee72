/*
 * Drives a screen that lists work items and attaches chosen ones to a quality check, reporting to
 * one AddQualityListView through showLoading, hideLoading and result callbacks. addBizDataToQc
 * uses PlanModel's RxJava observable, and its subscription is tracked in a CompositeSubscription
 * that onDestroy unsubscribes. getQualityList instead posts a paged search through VolleyManager
 * and builds the search JSON with getSearchMapJsonByType.
 */
package com.quadevio.guanjiaxiaomei.ui.quality.mvp.presenter;

import android.app.Activity;

import com.android.volley.VolleyError;
import com.google.gson.reflect.TypeToken;
import com.quadevio.guanjiaxiaomei.data.base.IPresenter;
import com.quadevio.guanjiaxiaomei.data.entitys.base.Page;
import com.quadevio.guanjiaxiaomei.data.entitys.task2.TaskItemVO;
import com.quadevio.guanjiaxiaomei.data.entitys.task2.filter.ComplainFilter;
import com.quadevio.guanjiaxiaomei.data.entitys.task2.filter.PlanFilter;
import com.quadevio.guanjiaxiaomei.data.entitys.task2.filter.PostFilter;
import com.quadevio.guanjiaxiaomei.data.entitys.task2.filter.PraiseFilter;
import com.quadevio.guanjiaxiaomei.data.entitys.task2.filter.RepairFilter;
import com.quadevio.guanjiaxiaomei.data.entitys.task2.filter.ReturnFilter;
import com.quadevio.guanjiaxiaomei.data.entitys.task2.filter.TaskFilter;
import com.quadevio.guanjiaxiaomei.data.model.PlanModel;
import com.quadevio.guanjiaxiaomei.data.okhttp.engin.Result;
import com.quadevio.guanjiaxiaomei.data.okhttp.exception.ErrorHandler;
import com.quadevio.guanjiaxiaomei.data.volley.VolleyInterface;
import com.quadevio.guanjiaxiaomei.data.volley.VolleyManager;
import com.quadevio.guanjiaxiaomei.ui.quality.mvp.view.AddQualityListView;
import com.quadevio.guanjiaxiaomei.util.GsonUtils;
import com.quadevio.guanjiaxiaomei.util.L;
import com.quadevio.guanjiaxiaomei.util.LoginUtils;
import com.quadevio.guanjiaxiaomei.util.StringUtils;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class AddQualityListPresenter implements IPresenter {

    private PlanModel mPlanModel;

    private AddQualityListView mQualityView;

    /**
     * Holds the Rx requests this presenter starts. Once onDestroy has unsubscribed it,
     * CompositeSubscription unsubscribes any subscription added later at once.
     */
    private CompositeSubscription mSubscriptions;

    public AddQualityListPresenter(AddQualityListView addView) {
        mQualityView = addView;
        mSubscriptions = new CompositeSubscription();
        mPlanModel = new PlanModel();
    }

    /**
     * The request runs on the io scheduler and delivers on the main thread. Loading is shown on
     * subscribe and hidden on termination, and onCompleted hides it a second time.
     */
    public void addBizDataToQc(Integer qcId, String bizType, String bizIds){
        Subscription subscription = mPlanModel.addBizDataToQc(qcId, bizType, bizIds)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        if (mQualityView != null) mQualityView.showLoading();
                    }
                }).doOnTerminate(new Action0() {
                    @Override
                    public void call() {
                        if (mQualityView != null) mQualityView.hideLoading();
                    }
                }).subscribe(new Subscriber<Result<Boolean>>() {
                    @Override
                    public void onCompleted() {
                        if (mQualityView != null) mQualityView.hideLoading();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Errors are passed to ErrorHandler together with the view instead of
                        // being handled here.
                        ErrorHandler.handleError(mQualityView,e);
                    }

                    @Override
                    public void onNext(Result<Boolean> result) {
                        if (mQualityView != null) mQualityView.addBizDataToQc(result);
                    }
                });
        if (mSubscriptions != null){
            mSubscriptions.add(subscription);
        }
    }

    /**
     * This request goes through Volley, not the Rx pipeline, so it never enters mSubscriptions and
     * onDestroy does not cancel it.
     */
    public void getQualityList(final Activity act, int pgNum, final String workType, Map<String, String> map, String listType, int qcId){
        Map<String, String> params = new HashMap<>(5);
        int pageNum = pgNum;
        // Page numbers below 1 are clamped, so a pgNum of 0 or -3 both request page 1.
        if (pageNum < 1) pageNum = 1;
        params.put("pageNum", String.valueOf(pageNum));
        params.put("pageSize", "15");
        params.put("zoneId", String.valueOf(LoginUtils.getInstance().getZoneId()));
        // SAMPLING is sent to the server as TASK, and the same mapping makes the filter builder
        // pick TaskFilter.
        params.put("workType", "SAMPLING".equals(workType)?"TASK":workType);
        params.put("workListSearch", getSearchMapJsonByType("SAMPLING".equals(workType)?"TASK":workType,
                map, listType, qcId));//内部会根据type而选择转换
        mQualityView.showLoading();
        VolleyManager.RequestPost(StringUtils.url("v2/work/workList.do"),
                "task_list_or_search", params, new VolleyInterface(act) {
                    @Override
                    public void onMySuccess(String string) {
                        // Loading is hidden before parsing, so it clears even when the server
                        // answers with an error code.
                        mQualityView.hideLoading();
                        Type type = new TypeToken<Result<Page<TaskItemVO>>>() {}.getType();
                        Result<Page<TaskItemVO>> result = GsonUtils.parse(string, type);
                        // The page is forwarded only when StringUtils.isResponseOK accepts the
                        // code. Otherwise the server's msg is shown with an empty first argument.
                        if (StringUtils.isResponseOK(result.code)) {
                            mQualityView.getQualityList(result.data);
                        } else {
                            mQualityView.showError("", result.msg);
                        }
                    }

                    @Override
                    public void onMyError(VolleyError error) {
                        // Any Volley failure is reported to the user as a network problem, and the
                        // error text is logged.
                        mQualityView.showError("", "请检查网络");
                        L.e("task_list", "获取列表error: " + error.toString());
                    }
                });
    }

    /**
     * Chooses the filter class for the work type and returns its JSON. PLAN and RETURN_VISIT use
     * only the search map, and an unmatched type such as OTHER returns the empty string.
     */
    private String getSearchMapJsonByType(String type, Map<String, String> map, String listType, int qcId) {
        String json = "";
        L.e("task_log", type+" :"+listType);
        if ("TASK".equals(type)) {
            json = new TaskFilter(map, listType, "",qcId).getJson();
        } else if ("PLAN".equals(type)) {
            json = new PlanFilter(map).getJson();
        } else if ("POST_THING".equals(type)) {
            json = new PostFilter(map, listType, qcId).getJson();
        } else if ("COMPLAIN".equals(type)) {
            json = new ComplainFilter(map, listType, "", 0, qcId).getJson();
        } else if ("PRAISE".equals(type)) {
            json = new PraiseFilter(map, listType, "", 0, qcId).getJson();
        } else if ("REPAIR".equals(type)) {
            json = new RepairFilter(map, listType, 0, qcId).getJson();
        } else if ("RETURN_VISIT".equals(type)) {
            json = new ReturnFilter(map).getJson();
        }
        return json;
    }
    

    @Override
    public void onDestroy() {
        if (mSubscriptions != null && !mSubscriptions.isUnsubscribed()){
            mSubscriptions.unsubscribe();
        }
    }
}

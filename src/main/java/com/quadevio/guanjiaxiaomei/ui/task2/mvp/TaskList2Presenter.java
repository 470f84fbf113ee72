/*
 * Loads task data for a TaskList2View and hands each result back to it: paged work lists,
 * per-status lists, task details and a quality-check value. The list, post, change and status
 * calls use VolleyManager callbacks. Each callback parses the JSON into a Result wrapper, then
 * either passes the data to the view or shows the server's msg. The detail and quality-check calls
 * use RxJava observables from TaskModel and PlanModel, subscribed on the io scheduler and observed
 * on the Android main thread. Only those Rx subscriptions go into the shared CompositeSubscription
 * that onDestroy cancels; the Volley requests are not tracked there.
 */
package com.quadevio.guanjiaxiaomei.ui.task2.mvp;

import android.app.Activity;

import com.android.volley.VolleyError;
import com.google.gson.reflect.TypeToken;
import com.quadevio.guanjiaxiaomei.data.base.IPresenter;
import com.quadevio.guanjiaxiaomei.data.entitys.base.Page;
import com.quadevio.guanjiaxiaomei.data.entitys.task2.TaskItemVO;
import com.quadevio.guanjiaxiaomei.data.entitys.task2.TaskStatus;
import com.quadevio.guanjiaxiaomei.data.entitys.task2.detail.TaskDetailVO;
import com.quadevio.guanjiaxiaomei.data.entitys.task2.filter.ComplainFilter;
import com.quadevio.guanjiaxiaomei.data.entitys.task2.filter.FollowFilter;
import com.quadevio.guanjiaxiaomei.data.entitys.task2.filter.PlanFilter;
import com.quadevio.guanjiaxiaomei.data.entitys.task2.filter.PostFilter;
import com.quadevio.guanjiaxiaomei.data.entitys.task2.filter.PraiseFilter;
import com.quadevio.guanjiaxiaomei.data.entitys.task2.filter.QualityPlanFilter;
import com.quadevio.guanjiaxiaomei.data.entitys.task2.filter.RepairFilter;
import com.quadevio.guanjiaxiaomei.data.entitys.task2.filter.ReturnFilter;
import com.quadevio.guanjiaxiaomei.data.entitys.task2.filter.TaskFilter;
import com.quadevio.guanjiaxiaomei.data.model.PlanModel;
import com.quadevio.guanjiaxiaomei.data.model.TaskModel;
import com.quadevio.guanjiaxiaomei.data.okhttp.engin.Result;
import com.quadevio.guanjiaxiaomei.data.okhttp.exception.ErrorHandler;
import com.quadevio.guanjiaxiaomei.data.okhttp.exception.MyError;
import com.quadevio.guanjiaxiaomei.data.volley.VolleyInterface;
import com.quadevio.guanjiaxiaomei.data.volley.VolleyManager;
import com.quadevio.guanjiaxiaomei.ui.task2.mvp.view.TaskList2View;
import com.quadevio.guanjiaxiaomei.util.GsonUtils;
import com.quadevio.guanjiaxiaomei.util.L;
import com.quadevio.guanjiaxiaomei.util.LoginUtils;
import com.quadevio.guanjiaxiaomei.util.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class TaskList2Presenter implements IPresenter {
    private TaskList2View mTaskView;
    /**
     * Collects every Rx subscription started by this presenter so onDestroy can cancel them in one
     * call. In RxJava 1, anything added after unsubscribe() is unsubscribed at once.
     */
    private CompositeSubscription mSubscriptions;
    private TaskModel mTaskModel;
    private PlanModel mPlanModel;

    public TaskList2Presenter(TaskList2View taskView) {
        this.mTaskView = taskView;
        mSubscriptions = new CompositeSubscription();
        mTaskModel = new TaskModel();
        mPlanModel = new PlanModel();
    }

    /**
     * Posts a form request for one page of 15 items in the logged-in user's zone. The type string
     * picks both the workType parameter and the filter class that serialises the other arguments
     * into workListSearch. Server failures and transport failures both end in showError on the
     * view. Only a successful response calls hideLoading here.
     */
    public void getTaskList(Activity act, int pageNum, String type, String statusCode, Map<String, String> searchMap, String taskFrom, String userIds, int houseId, int qcId) {
        // The initial capacity of 5 matches the five parameters put below.
        Map<String, String> params = new HashMap<>(5);
        // Pages are 1-based, so 0 or a negative page number is clamped to 1 and page 1 is
        // requested.
        pageNum = pageNum < 1 ? 1 : pageNum;
        params.put("pageNum", String.valueOf(pageNum));
        params.put("pageSize", "15");
        params.put("zoneId", String.valueOf(LoginUtils.getInstance().getZoneId()));
        params.put("workType", type);
        // An unrecognised type produces an empty workListSearch string; see
        // getSearchMapJsonByType.
        params.put("workListSearch", getSearchMapJsonByType(type, statusCode, searchMap, taskFrom, userIds, houseId, qcId));
        mTaskView.showLoading();
        VolleyManager.RequestPost(StringUtils.url("v2/work/workList.do"),
                "task_list_or_search", params, new VolleyInterface(act) {
                    @Override
                    public void onMySuccess(String result) {
                        mTaskView.hideLoading();
                        Result<Page<TaskItemVO>> taskListResult = GsonUtils.parse(result, new TypeToken<Result<Page<TaskItemVO>>>(){}.getType());
                        // A parse that succeeds but carries a non-OK code shows the server's own
                        // msg. The first showError argument is left empty.
                        if (StringUtils.isResponseOK(taskListResult.code)) {
                            mTaskView.getTaskList(taskListResult.data);
                        } else {
                            mTaskView.showError("", taskListResult.msg);
                        }
                    }

                    @Override
                    public void onMyError(VolleyError error) {
                        // The view gets the generic MyError.SYSTEM_ERROR text; the VolleyError
                        // detail only goes to the log.
                        mTaskView.showError("", MyError.SYSTEM_ERROR.msg);
                        L.e("task_list", "获取列表error: " + error.toString());
                    }
                }
        );
    }

    /**
     * Fetches post-thing tasks with a hand-built GET URL and a page size of 20, delivering them
     * through the same getTaskList view callback as the main list. For example, page 3, zone 7 and
     * id 42 give "postThing/taskList.do?pageNum=3&pageSize=20&zoneId=7&postThingLogId=42". pageNum
     * must be non-null, because it is unboxed in the comparison.
     */
    public void getPostList(Activity activity, Integer pageNum, long postThingLogId) {
        StringBuilder postThing = new StringBuilder("postThing/taskList.do?pageNum=");
        // The same 1-based clamp as in getTaskList: 0 or a negative value becomes 1.
        pageNum = pageNum >= 1 ? pageNum : 1;
        postThing.append(pageNum).append("&pageSize=20&zoneId=").append(LoginUtils.getInstance().getZoneId()).append("&postThingLogId=").append(postThingLogId);
        mTaskView.showLoading();
        VolleyManager.RequestGet(StringUtils.url(postThing.toString()), "post_list_get", new VolleyInterface(activity) {
            @Override
            public void onMySuccess(String result) {
                mTaskView.hideLoading();
                Result<Page<TaskItemVO>> taskListResult = GsonUtils.parse(result, new TypeToken<Result<Page<TaskItemVO>>>(){}.getType());
                if (StringUtils.isResponseOK(taskListResult.code)) {
                    mTaskView.getTaskList(taskListResult.data);
                } else {
                    mTaskView.showError("", taskListResult.msg);
                }
            }

            @Override
            public void onMyError(VolleyError error) {
                mTaskView.showError("", MyError.SYSTEM_ERROR.msg);
                L.e("task_list", "获取报事列表error: " + error.toString());
            }
        });
    }

    /**
     * Fetches rectify-plan tasks for rpId=changeId with a page size of 20. Unlike getPostList,
     * pageNum goes into the URL as given, with no clamp to 1. It passes the same "post_list_get"
     * string to RequestGet as getPostList, and the result also goes to the view's getTaskList.
     */
    public void getChangeList(Activity activity, Integer pageNum, long changeId) {
        String pn = String.valueOf(pageNum);
        int zoneId = LoginUtils.getInstance().getZoneId();
        mTaskView.showLoading();
        VolleyManager.RequestGet(StringUtils.url("rectifyPlan/taskList.do?pageNum=" + pn + "&pageSize=20&zoneId=" + zoneId + "&rpId=" + changeId), "post_list_get", new VolleyInterface(activity) {
            @Override
            public void onMySuccess(String result) {
                mTaskView.hideLoading();
                Result<Page<TaskItemVO>> taskListResult = GsonUtils.parse(result, new TypeToken<Result<Page<TaskItemVO>>>(){}.getType());
                if (StringUtils.isResponseOK(taskListResult.code)) {
                    mTaskView.getTaskList(taskListResult.data);
                } else {
                    mTaskView.showError("", taskListResult.msg);
                }
            }

            @Override
            public void onMyError(VolleyError error) {
                mTaskView.showError("", MyError.SYSTEM_ERROR.msg);
                L.e("task_list", "获取报事列表error: " + error.toString());
            }
        });
    }

    /**
     * Requests the status list for one workType, using the same zone and filter JSON as
     * getTaskList but without paging parameters. The resulting TaskStatus list goes to
     * getTaskStatusList.
     */
    public void getStatusList(Activity activity, String workType, String statusCode, Map<String, String> searchMap, String taskFrom, String userIds, int houseId, int qcId) {
        Map<String, String> params = new HashMap<>(5);
        params.put("zoneId", String.valueOf(LoginUtils.getInstance().getZoneId()));
        params.put("workType", workType);
        params.put("workListSearch", getSearchMapJsonByType(workType, statusCode, searchMap, taskFrom, userIds, houseId, qcId));
        mTaskView.showLoading();
        VolleyManager.RequestPost(StringUtils.url("v2/work/workStatusList.do"),
                "task_status_list", params, new VolleyInterface(activity) {
                    @Override
                    public void onMySuccess(String s) {
                        mTaskView.hideLoading();
                        Result<ArrayList<TaskStatus>> taskStatusResult = GsonUtils.parse(s, new TypeToken<Result<ArrayList<TaskStatus>>>(){}.getType());
                        if (StringUtils.isResponseOK(taskStatusResult.code)) {
                            mTaskView.getTaskStatusList(taskStatusResult.data);
                        } else {
                            mTaskView.showError("", taskStatusResult.msg);
                        }
                    }
                    @Override
                    public void onMyError(VolleyError error) {
                        mTaskView.showError("", MyError.SYSTEM_ERROR.msg);
                        L.e("task_list", "获取列表error: " + error.toString());
                    }
                }
        );
    }

    /**
     * Chooses a filter by an exact, case-sensitive match on type; "task" or null matches nothing
     * and returns "". Each filter takes a different subset of the arguments. For example,
     * RETURN_VISIT and FOLLOW use only searchMap, PLAN adds just statusCode, and TASK uses userIds
     * and qcId but not houseId.
     */
    private String getSearchMapJsonByType(String type, String statusCode, Map<String, String> searchMap, String taskFrom, String userIds, int houseId, int qcId) {
        String json = "";
        L.e("task_log", type + " :" + taskFrom);
        if ("TASK".equals(type)) {
            json = new TaskFilter(searchMap, statusCode, taskFrom, userIds, qcId).getJson();
        } else if ("PLAN".equals(type)) {
            json = new PlanFilter(searchMap, statusCode).getJson();
        } else if ("POST_THING".equals(type)) {
            json = new PostFilter(searchMap, statusCode, taskFrom, houseId, qcId).getJson();
        } else if ("COMPLAIN".equals(type)) {
            json = new ComplainFilter(searchMap, statusCode, taskFrom, userIds, houseId, qcId).getJson();
        } else if ("PRAISE".equals(type)) {
            json = new PraiseFilter(searchMap, statusCode, taskFrom, userIds, houseId, qcId).getJson();
        } else if ("REPAIR".equals(type)) {
            json = new RepairFilter(searchMap, statusCode, taskFrom, houseId, qcId).getJson();
        } else if ("RETURN_VISIT".equals(type)) {
            json = new ReturnFilter(searchMap).getJson();
        } else if ("FOLLOW".equals(type)) {
            json = new FollowFilter(searchMap).getJson();
        } else if ("RP".equals(type)) {
            json = new QualityPlanFilter(searchMap, statusCode, taskFrom).getJson();
        }
        L.e("task_log", "json: " + json);
        return json;
    }

    /**
     * Loads details from TaskModel as a map keyed by Integer. No showLoading is called here, yet
     * onCompleted hides loading, so a caller that wants a spinner must show it first. doOnError
     * only logs; the error itself still reaches onError and is passed to ErrorHandler with the
     * view.
     */
    public void getTaskDetails(String detailType, String detailIdStr) {

        Subscription sb = mTaskModel.getTaskDetails(detailType, detailIdStr)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnError(new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        L.e(throwable.toString());
                    }
                })
                .subscribe(new Subscriber<Map<Integer, TaskDetailVO>>() {
                    @Override
                    public void onCompleted() {
                        if (mTaskView != null)
                            mTaskView.hideLoading();
                    }

                    @Override
                    public void onError(Throwable e) {
                        ErrorHandler.handleError(mTaskView, e);
                    }

                    @Override
                    public void onNext(Map<Integer, TaskDetailVO> map) {
                        mTaskView.getTaskDetails(map);
                    }
                });
        // Tracking the subscription lets onDestroy cancel an in-flight detail request, so no
        // callback reaches a destroyed view.
        if (mSubscriptions != null) {
            mSubscriptions.add(sb);
        }
    }

    /**
     * Loading is shown on subscribe and hidden in doOnTerminate on completion or error. On success
     * onCompleted hides it again, so hideLoading runs twice and the view must tolerate that. The
     * emitted Integer is passed to getQualityCheck unchanged; its meaning is left to the view.
     */
    public void getQualityCheckCanDo() {
        Subscription sb = mPlanModel.getCheckCanDo()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnError(new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        L.e(throwable.toString());
                    }
                })
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        if (mTaskView != null)
                            mTaskView.showLoading();
                    }
                })
                .doOnTerminate(new Action0() {
                    @Override
                    public void call() {
                        if (mTaskView != null)
                            mTaskView.hideLoading();
                    }
                })
                .subscribe(new Subscriber<Integer>() {
                    @Override
                    public void onCompleted() {
                        if (mTaskView != null)
                            mTaskView.hideLoading();
                    }

                    @Override
                    public void onError(Throwable e) {
                        ErrorHandler.handleError(mTaskView, e);
                    }

                    @Override
                    public void onNext(Integer i) {
                        mTaskView.getQualityCheck(i);
                    }
                });
        if (mSubscriptions != null) {
            mSubscriptions.add(sb);
        }
    }

    @Override
    public void onDestroy() {
        // Cancels only the Rx work. Volley callbacks from getTaskList, getPostList, getChangeList
        // and getStatusList can still call the view after this.
        if (mSubscriptions != null)
            mSubscriptions.unsubscribe();
    }
}

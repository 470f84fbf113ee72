/*
 * Drives the task-completion screen: it fetches and adds business labels, saves drafts and
 * finishes tasks, reporting each outcome to a TaskCompView. Label fetching uses RxJava through
 * TaskModel, with io-thread work and main-thread delivery, and its subscription is tracked so
 * onDestroy can cancel it. The other three methods post form parameters through VolleyManager
 * instead. They parse the JSON reply with GsonUtils and branch on StringUtils.isResponseOK,
 * forwarding either a result or the server's message to the view.
 */
package com.quadevio.guanjiaxiaomei.ui.subpic.mvp;

import android.content.Context;

import com.android.volley.VolleyError;
import com.google.gson.reflect.TypeToken;
import com.quadevio.guanjiaxiaomei.data.base.IPresenter;
import com.quadevio.guanjiaxiaomei.data.entitys.task2.CheckLabel;
import com.quadevio.guanjiaxiaomei.data.model.TaskModel;
import com.quadevio.guanjiaxiaomei.data.okhttp.engin.Result;
import com.quadevio.guanjiaxiaomei.data.okhttp.exception.MyError;
import com.quadevio.guanjiaxiaomei.data.volley.VolleyInterface;
import com.quadevio.guanjiaxiaomei.data.volley.VolleyManager;
import com.quadevio.guanjiaxiaomei.ui.subpic.mvp.view.TaskCompView;
import com.quadevio.guanjiaxiaomei.util.GsonUtils;
import com.quadevio.guanjiaxiaomei.util.L;
import com.quadevio.guanjiaxiaomei.util.LoginUtils;
import com.quadevio.guanjiaxiaomei.util.StringUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class TaskCompletePresenter implements IPresenter
{
    private TaskCompView mTaskView;
    private TaskModel mTaskModel;
    /**
     * Holds only the Rx subscriptions from getTaskLabel; the Volley requests below are never
     * added, so onDestroy does not affect them.
     */
    private CompositeSubscription mSubscriptions;

    public TaskCompletePresenter(TaskCompView mTaskView) {
        this.mTaskView = mTaskView;
        mSubscriptions = new CompositeSubscription();
        mTaskModel = new TaskModel();
    }
    /**
     * 获取标签
     * @param bizType
     * @param bizId
     * @param operateType
     */
    public void getTaskLabel(String bizType, long bizId, String operateType) {
        // Forwards bizType, bizId and operateType together with a fixed 0 as the fourth argument
        // to TaskModel.getTaskLabel.
        Subscription subscription = mTaskModel.getTaskLabel(bizType, bizId, operateType,0)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        // Runs when subscribe is called, before the request is made.
                        if (mTaskView != null) {
                            mTaskView.showLoading();
                        }
                    }
                })
                .doOnTerminate(new Action0() {
                    @Override
                    public void call() {
                        if (mTaskView != null) {
                            mTaskView.hideLoading();
                        }
                    }
                })
                .subscribe(new Subscriber<List<CheckLabel>>() {
                    @Override
                    public void onCompleted() {
                        // doOnTerminate has already hidden loading, so a successful fetch calls
                        // hideLoading twice.
                        if (mTaskView != null) {
                            mTaskView.hideLoading();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failure is only logged and the view gets no error callback, although
                        // doOnTerminate still hides loading.
                        L.e("==========================>获取标签失败=========================");
                    }

                    @Override
                    public void onNext(List<CheckLabel> result) {
                        // The full label list from the model goes to the view unchanged.
                        mTaskView.getLabels(result);
                    }
                });

        if (mSubscriptions != null) {
            mSubscriptions.add(subscription);
        }
    }
    /**
     * 添加标签
     * @param bizType
     * @param bizId
     * @param operateType
     * @param labels
     * @param ctx
     */
    public void addBizLabel(String bizType, long bizId, String operateType,
                            String labels, Context ctx)
    {
        // StringUtils.url builds the full address from the relative path, and the tag names the
        // request for VolleyManager.
        String url = StringUtils.url("label/addBizLabel.do");
        String tag = "add_biz_label";
        Map<String, String> params = new HashMap<String, String>(5);
        // The zone id comes from the LoginUtils singleton and is sent as a string along with the
        // caller's values.
        params.put("zoneId", String.valueOf(LoginUtils.getInstance().getZoneId()));
        params.put("bizId", String.valueOf(bizId));
        params.put("bizType", bizType);
        params.put("operateType", operateType);
        params.put("labels", labels);
        // labelGroup is sent with the same value as operateType.
        params.put("labelGroup", operateType);
        VolleyManager.RequestPost(url, tag, params, new VolleyInterface(ctx) {
            @Override
            public void onMySuccess(String result) {
                // The body is parsed as a Result with a Boolean payload.
                Result<Boolean> resultInfo = GsonUtils.parse(result,
                        new TypeToken<Result<Boolean>>() {
                        }.getType());
                // On an OK code the whole Result goes to the view; otherwise the server's msg is
                // shown with an empty title.
                if (StringUtils.isResponseOK(resultInfo.code)) {
                    mTaskView.addBizLabelResult(resultInfo);
                } else {
                    mTaskView.showError("", resultInfo.msg);
                }
            }

            @Override
            public void onMyError(VolleyError error) {
                L.e(error.getMessage());
                // Any network failure is shown with the fixed CONNECT_EXCEPTION message instead of
                // the Volley error text, which is only logged.
                mTaskView.showError("", MyError.CONNECT_EXCEPTION.msg);
            }
        });
    }
    /**
     * 保存草稿
     * @param postUrl
     * @param params
     * @param ctx
     */
    public void taskSaveDraftToServer(String postUrl, Map<String, String> params, Context ctx) {
        // Posts the caller's params unchanged to the caller's postUrl; this method adds no fields
        // of its own.
        VolleyManager.RequestPost(postUrl, "save_draft_2_server", params, new VolleyInterface(ctx) {
            @Override
            public void onMySuccess(String result) {
                Result<Boolean> resultInfo = GsonUtils.parse(result,
                        new TypeToken<Result<Boolean>>() {
                        }.getType());
                if (StringUtils.isResponseOK(resultInfo.code)) {
                    // Success passes the server's boolean data with -1 as isRefresh, whereas
                    // finishTask passes true and 0, so the second argument shows the view which
                    // request finished.
                    mTaskView.submit2ServerResult(resultInfo.data.booleanValue(), -1);
                } else {
                    mTaskView.showError("", resultInfo.msg);
                }
            }

            @Override
            public void onMyError(VolleyError error) {
                L.e(error.getMessage());
                mTaskView.showError("", MyError.CONNECT_EXCEPTION.msg);
            }
        });
    }
    /**
     * 完成任务
     * @param postUrl
     * @param params
     * @param ctx
     */
    public void finishTask(String postUrl, Map<String, String> params, Context ctx) {
        VolleyManager.RequestPost(postUrl, "finish_task", params, new VolleyInterface(ctx) {
            @Override
            public void onMySuccess(String result) {
                // Parsed as a raw Result, because only code and msg are read and the payload is
                // ignored.
                Result resultInfo = GsonUtils.parse(result,
                        new TypeToken<Result>() {
                        }.getType());
                if (StringUtils.isResponseOK(resultInfo.code)) {
                    // Reports success with 0 as isRefresh, whatever the reply carried in its data.
                    mTaskView.submit2ServerResult(true, 0);
                } else {
                    mTaskView.showError("", resultInfo.msg);
                }
            }

            @Override
            public void onMyError(VolleyError error) {
                L.e(error.getMessage());
                mTaskView.showError("", MyError.CONNECT_EXCEPTION.msg);
            }
        });
    }
    @Override
    public void onDestroy() {
        // Cancels only the pending label fetch; Volley posts that are in flight still deliver to
        // the view.
        if (mSubscriptions != null && !mSubscriptions.isUnsubscribed()) {
            mSubscriptions.unsubscribe();
        }
    }
}

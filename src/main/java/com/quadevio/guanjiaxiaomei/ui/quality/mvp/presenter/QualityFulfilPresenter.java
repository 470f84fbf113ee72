/*
 * Loads the labels a quality-check rating item can take and saves the chosen label IDs back to the
 * server, reporting both to a QRightNowView. getLabels runs TaskModel's Rx observable on the io
 * scheduler and delivers on the main thread, and its subscription is kept in mSubscriptions so
 * onDestroy can cancel it. addBizLabel instead posts form parameters through Volley and parses the
 * JSON reply itself, so it is not tracked by mSubscriptions. Rx failures go to ErrorHandler with
 * the view, while Volley failures and non-OK response codes go straight to the view's showError.
 */
package com.quadevio.guanjiaxiaomei.ui.quality.mvp.presenter;

import android.content.Context;

import com.android.volley.VolleyError;
import com.google.gson.reflect.TypeToken;
import com.quadevio.guanjiaxiaomei.data.base.IPresenter;
import com.quadevio.guanjiaxiaomei.data.entitys.task2.CheckLabel;
import com.quadevio.guanjiaxiaomei.data.model.TaskModel;
import com.quadevio.guanjiaxiaomei.data.okhttp.engin.Result;
import com.quadevio.guanjiaxiaomei.data.okhttp.exception.ErrorHandler;
import com.quadevio.guanjiaxiaomei.data.okhttp.exception.MyError;
import com.quadevio.guanjiaxiaomei.data.volley.VolleyInterface;
import com.quadevio.guanjiaxiaomei.data.volley.VolleyManager;
import com.quadevio.guanjiaxiaomei.ui.quality.mvp.view.QRightNowView;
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

public class QualityFulfilPresenter implements IPresenter {

    /**
     * Holds every Rx subscription this presenter starts so onDestroy can cancel them together;
     * once it is unsubscribed, RxJava cancels any subscription added to it at once.
     */
    private CompositeSubscription mSubscriptions;
    private TaskModel mTaskModel;

    private QRightNowView mQualityView;

    public QualityFulfilPresenter(QRightNowView qualityView) {
        this.mQualityView = qualityView;
        this.mSubscriptions = new CompositeSubscription();
        mTaskModel = new TaskModel();
    }

    /**
     * @param bizType    影响标签的bizType
     * @param bizId      任务bizId(质检模块的话传评分项的id)
     * @param operateType 不同影响的bizType,值就要传什么业务线的。巡检任务:taskType,巡检评分项:evaluateType,质检评分项:checkType
     * @param starSize   标签的星级
     */
    public void getLabels(String bizType, long bizId, String operateType, int starSize) {
        // Work runs on the io scheduler and results come back on the main thread, so the callbacks
        // below can touch the view directly.
        Subscription sb = mTaskModel.getTaskLabel(bizType, bizId, operateType, starSize)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        if (mQualityView != null) mQualityView.showLoading();
                    }
                })
                .doOnTerminate(new Action0() {
                    // doOnTerminate fires on both completion and error, so the loading indicator
                    // is also hidden when onError reports a failure.
                    @Override
                    public void call() {
                        if (mQualityView != null) mQualityView.hideLoading();
                    }
                }).subscribe(new Subscriber<List<CheckLabel>>() {
                    @Override
                    public void onCompleted() {
                        if (mQualityView != null) mQualityView.hideLoading();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The view is passed along so ErrorHandler can decide how the throwable is
                        // shown on it.
                        ErrorHandler.handleError(mQualityView, e);
                    }

                    @Override
                    public void onNext(List<CheckLabel> checkLabels) {
                        mQualityView.getLabels(checkLabels);
                    }
                });
        // Registering here lets onDestroy cancel a request that is still in flight.
        if (mSubscriptions != null) mSubscriptions.add(sb);
    }

    /**
     *
     * @param bizType 参考labelConstant.LabelEnums的type
     * @param bizId  任务bizId(质检模块的话传评分项的id)，设备模块的话，传设备ID(ID)
     * @param operateType 不同影响的bizType,值就要传什么业务线的。巡检任务:taskType,巡检评分项:evaluateType,质检评分项:checkType                    设备模块的话，传设备类型
     * @param ids         标签ID，逗号分隔(35,19,21)
     * @param labelGroup  标签分组名
     */
    public void addBizLabel(String bizType, long bizId, String operateType,
                            String ids, String labelGroup, Context cxt) {
        // zoneId comes from the logged-in session singleton, so it reflects whichever account is
        // current when this runs.
        Map<String, String> params = new HashMap<String, String>(5);
        params.put("zoneId", String.valueOf(LoginUtils.getInstance().getZoneId()));//物业公司ID
        params.put("bizId", String.valueOf(bizId));     //任务bizId(质检模块的话传评分项的id)
        params.put("bizType", bizType);                   // 参考labelConstant.LabelEnums的type
        params.put("operateType", operateType);           //不同影响的bizType,值就要传什么业务线的。
        // 巡检任务:taskType,巡检评分项:evaluateType,质检评分项:checkType
        params.put("labels", ids);                        //标签ID，逗号分隔(35,19, 21)
        params.put("labelGroup", labelGroup);             //标签分组名
        // This request is not added to mSubscriptions, so onDestroy does not cancel it.
        VolleyManager.RequestPost(StringUtils.url("label/addBizLabel.do"),
                 "add_biz_label", params, new VolleyInterface(cxt) {

                    @Override
                    public void onMySuccess(String result) {
                        // The anonymous TypeToken subclass keeps the generic type Result<Boolean>,
                        // so Gson parses the payload as a Boolean and not as a raw object.
                        Result<Boolean> result1 = GsonUtils.parse(result, new TypeToken<Result<Boolean>>() {
                        }.getType());
                        // Success is judged by the body's code field through isResponseOK; any
                        // other code shows the server's msg with an empty first argument instead
                        // of calling addBizLabelResult.
                        if (StringUtils.isResponseOK(result1.code)) {
                            mQualityView.addBizLabelResult(result1);
                        } else {
                            mQualityView.showError("", result1.msg);
                        }
                    }

                    @Override
                    public void onMyError(VolleyError error) {
                        // A transport failure is logged, and the user sees the generic
                        // connect-exception text rather than any server message.
                        L.e(error.getMessage());
                        mQualityView.showError("", MyError.CONNECT_EXCEPTION.msg);
                    }
                });
    }


    @Override
    public void onDestroy() {
        // The guard avoids a second unsubscribe; after this runs, any getLabels call is cancelled
        // as soon as it is added.
        if (mSubscriptions != null && !mSubscriptions.isUnsubscribed()) {
            mSubscriptions.unsubscribe();
        }
    }
}

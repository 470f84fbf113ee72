/*
 * Supports the repair adjustment screen for a RepairAdjustView. It looks up a house's mobile
 * number through an Rx BaseModel request. It loads the repair detail, loads the repair types and
 * submits an adjustment through Volley requests that return JSON text. Each Volley reply is
 * checked with StringUtils.isResponseOK on its code field before its data is read. Only the Rx
 * lookup is added to the CompositeSubscription, so onDestroy cancels that one request and does
 * nothing to the Volley requests.
 */
package com.quadevio.guanjiaxiaomei.ui.task2.mvp;

import android.app.Activity;

import com.android.volley.VolleyError;
import com.quadevio.guanjiaxiaomei.data.base.IPresenter;
import com.quadevio.guanjiaxiaomei.data.entitys.base.MobileVO;
import com.quadevio.guanjiaxiaomei.data.model.BaseModel;
import com.quadevio.guanjiaxiaomei.data.okhttp.exception.ErrorHandler;
import com.quadevio.guanjiaxiaomei.data.volley.VolleyInterface;
import com.quadevio.guanjiaxiaomei.data.volley.VolleyManager;
import com.quadevio.guanjiaxiaomei.ui.task2.mvp.view.RepairAdjustView;
import com.quadevio.guanjiaxiaomei.util.StringUtils;
import com.quadevio.guanjiaxiaomei.util.T;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class RepairAdjustPresenter implements IPresenter {

    private RepairAdjustView mAdjustView;
    /**
     * Tracks only the mobile-number lookup; the Volley calls below are never added to it.
     */
    private CompositeSubscription mSubscriptions ;

    private BaseModel mBaseModel ;
    public RepairAdjustPresenter(RepairAdjustView postView){
        mAdjustView = postView ;
        mSubscriptions = new CompositeSubscription() ;
        mBaseModel = new BaseModel() ;
    }

    /**
     * 根据房屋id 获取手机号码
     * @param ownerHouseInfoId
     */
    public void getMobileByHouseId(int ownerHouseInfoId){
        // Rx pipeline: IO scheduler for the request, main thread for the callbacks, loading shown
        // when subscribed and hidden when it terminates. The MobileVO is passed to the view
        // unchanged, and failures go to ErrorHandler.
        final Subscription subscription = mBaseModel.getMobileByHouseId(ownerHouseInfoId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        if(mAdjustView != null) {
                            mAdjustView.showLoading();
                        }
                    }
                })
                .doOnTerminate(new Action0() {
                    @Override
                    public void call() {
                        if(mAdjustView != null) {
                            mAdjustView.hideLoading();
                        }
                    }
                })
                .subscribe(new Subscriber<MobileVO>() {
                    @Override
                    public void onCompleted() {
                        if(mAdjustView != null) {
                            mAdjustView.hideLoading();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        ErrorHandler.handleError(mAdjustView, e);
                    }

                    @Override
                    public void onNext(MobileVO pagedRepairVO) {
                        mAdjustView.getMobileByHouseId(pagedRepairVO);
                    }
                });

        if (mSubscriptions != null) {
            mSubscriptions.add(subscription);
        }
    }

    /**
     * 获取维修的详情
     * @param act
     * @param repairId
     */
    public void getRepairDetail(Activity act, int repairId) {
        // Loading is shown before the request is sent. hideLoading is called only in onMySuccess;
        // onMyError goes straight to showError.
        mAdjustView.showLoading();
        // repairId is concatenated into the query string as a decimal integer, for example 42
        // gives repairTaskId=42.
        String url = "repair/repairTaskDetail.do?repairTaskId=" + repairId;
        VolleyManager.RequestGet(StringUtils.url(url), "get_task_detail", new VolleyInterface(act) {
            @Override
            public void onMySuccess(String result) {
                try {
                    mAdjustView.hideLoading();
                    JSONObject jsonObject = new JSONObject(result);
                    if (StringUtils.isResponseOK(jsonObject.optString("code"))) {
                        // optJSONObject returns null when data is missing or is not an object. The
                        // optInt on the next line then throws, and the catch below reports that
                        // exception's message with an empty code.
                        JSONObject data = jsonObject.optJSONObject("data");
                        // Missing numeric fields read as 0 and missing strings as an empty string,
                        // so the view receives those defaults instead of an error.
                        int parentId = data.optInt("parentId");
                        int childId = data.optInt("childId");
                        String small = data.optString("small");
                        int ownerHouseInfoId = data.optInt("ownerHouseInfoId");
                        String ownerHouseInfoFullName = data.optString("ownerHouseInfoFullName");
                        String contactNumber = data.optString("contactNumber");
                        mAdjustView.getRepairDetail(parentId,childId,small,ownerHouseInfoId,ownerHouseInfoFullName,contactNumber);
                    } else {
                        // Server-side failures forward both the code and msg. The exception and
                        // network paths pass an empty code instead.
                        mAdjustView.showError(jsonObject.optString("code"), jsonObject.optString("msg"));
                    }
                } catch (Exception e) {
                    // Catches any exception, including a null data object and exceptions thrown by
                    // the view's getRepairDetail callback, because that callback is inside the
                    // try.
                    mAdjustView.showError("", e.getMessage());
                }
            }

            @Override
            public void onMyError(VolleyError error) {
                mAdjustView.showError("", error.getMessage());
            }
        });
    }

    /**
     *  查询维修类型
     * @param act
     */
    public void getRepairType(Activity act){
        // No showLoading is called before this request, yet a successful reply still calls
        // hideLoading. A reply whose code is not OK produces no view callback at all.
        VolleyManager.RequestGet(StringUtils.url("repair/repairTaskType.do"), "get_repair_type", new VolleyInterface(act) {
            @Override
            public void onMySuccess(String result) {
                try {
                    mAdjustView.hideLoading();
                    JSONObject object = new JSONObject(result);
                    if (StringUtils.isResponseOK(object.optString("code"))) {
                        // data is read with optString, so an array or object payload reaches the
                        // view as its JSON text, and a missing field arrives as an empty string.
                        String type = object.optString("data");
                        mAdjustView.getRepairType(type);
                    }
                } catch (JSONException e) {
                    mAdjustView.showError("", e.getMessage());
                }
            }

            @Override
            public void onMyError(VolleyError error) {
                mAdjustView.showError("", error.getMessage());
            }
        });
    }

    /**
     * 维修调整
     * @param act
     * @param params
     */
    public void repairAdjustSubmit(Activity act, Map<String, String> params) {
        // params are passed to RequestPost unchanged. Only the reply's code and msg are examined.
        mAdjustView.showLoading();
        VolleyManager.RequestPost(StringUtils.url("repair/adjustSubmit.do"), "get_repair_type", params, new VolleyInterface(act) {
            @Override
            public void onMySuccess(String result) {
                try {
                    mAdjustView.hideLoading();
                    JSONObject jsonObject = new JSONObject(result);
                    if (StringUtils.isResponseOK(jsonObject.optString("code"))) {
                        T.showShort("调整成功");
                        mAdjustView.adjustSuccess();
                    } else {
                        // Unlike getRepairDetail, the server's code is not forwarded here; only
                        // msg is shown.
                        mAdjustView.showError("", jsonObject.optString("msg"));
                    }
                } catch (JSONException e) {
                    mAdjustView.showError("", e.getMessage());
                }
            }

            @Override
            public void onMyError(VolleyError error) {
                mAdjustView.showError("", error.getMessage());
            }
        });
    }


    /**
     * The isUnsubscribed check skips unsubscribing again when onDestroy is called more than once.
     */
    @Override
    public void onDestroy() {
        if (mSubscriptions != null && !mSubscriptions.isUnsubscribed()) {
            mSubscriptions.unsubscribe();
        }
    }
}

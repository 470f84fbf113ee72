/*
 * Drives the charge registration screen of a ChargeNewView: it fetches the current bill for an
 * estate and the maximum refundable amount, submits a refund application, and fetches a payment
 * result. Each runs as a ChargeNewModel Observable on the IO scheduler and is observed on the
 * Android main thread. Each reply is a Result whose code is compared with the literal "111111". A
 * match sends data to the matching view callback; anything else goes to showError with the server
 * code and message. Transport failures call showError with an empty code and the exception
 * message. Only the bill request shows a loading indicator, and onDestroy cancels pending
 * subscriptions.
 */
package com.quadevio.guanjiaxiaomei.ui.charge.charge.mvp;

import android.util.Log;

import com.google.gson.Gson;
import com.quadevio.guanjiaxiaomei.data.base.IPresenter;
import com.quadevio.guanjiaxiaomei.data.entitys.charge.BillByEstateObject;
import com.quadevio.guanjiaxiaomei.data.entitys.charge.ChargePayResultBean;
import com.quadevio.guanjiaxiaomei.data.entitys.record.CanRefundBean;
import com.quadevio.guanjiaxiaomei.data.model.ChargeNewModel;
import com.quadevio.guanjiaxiaomei.data.okhttp.engin.Result;
import com.quadevio.guanjiaxiaomei.ui.charge.charge.mvp.view.ChargeNewView;

import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * @描述 收费类目登记页面
 */

public class ChargeNewPresenter implements IPresenter {
    /**
     * Log tag for the Gson dumps of bill, refund and pay replies.
     */
    private static final String TAG = "ChargeNewPresenter";
    private ChargeNewView mChargeView;
    /**
     * Collects the subscription of each request so onDestroy can cancel unfinished ones.
     */
    private CompositeSubscription mSubscriptions;
    private ChargeNewModel mChargeModle;

    public ChargeNewPresenter(ChargeNewView chargeView) {
        this.mChargeView = chargeView;
        mSubscriptions = new CompositeSubscription();
        mChargeModle = new ChargeNewModel();
    }

    /**
     * 获取当前账单
     */
    public void getBillBuEstate(Integer zoneId, String estateType, Integer estateId){
        // The only request in this presenter that shows and hides a loading indicator around
        // itself; the three ids pass to the model unchanged.
        Subscription subscription = mChargeModle.getBillByEstate(zoneId, estateType, estateId)
                .subscribeOn(Schedulers.io())  // 指定 subscribe() 发生在 IO 线程
                .observeOn(AndroidSchedulers.mainThread())  // 指定 Subscriber 的回调发生在主线程
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        // example：在 subscribe() 之后执行 - showProgressDialog()
                        if(mChargeView != null) {
                            mChargeView.showLoading();   //显示加载进度
                        }
                    }
                })
                .doOnTerminate(new Action0() {
                    @Override
                    public void call() {
                        // example：在回调之后执行 - dismissProgressDialog()
                        if(mChargeView != null) {
                            mChargeView.hideLoading();
                        }
                    }
                })
                .subscribe(new Observer<Result<BillByEstateObject>>() {
                    // Completion is ignored in all requests of this presenter; a failed request
                    // is shown to the user as an error.
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        if(mChargeView != null) {
                            // Failures carry no server code, so an empty code is sent with the
                            // exception's message, which Java allows to be null.
                            mChargeView.showError("", e.getMessage());
                        }
                    }

                    @Override
                    public void onNext(Result<BillByEstateObject> billResult) {
                        // Serializes the whole Result with a new Gson instance for the debug log
                        // before handling it.
                        Log.d(TAG, "billResult:" + new Gson().toJson(billResult));
                        // A null code makes equals throw inside onNext. RxJava's SafeSubscriber
                        // then passes that exception to onError, which shows it with an empty
                        // code.
                        if(billResult.code.equals("111111")) {
                            mChargeView.getBillByEstate(billResult.data);
                        } else {
                            mChargeView.showError(billResult.code, billResult.msg);
                        }
                    }
                });
        if(mSubscriptions != null)
            mSubscriptions.add(subscription);
    }

    /**
     * 获取最大可退金额
     */
    public void getCanRefund(String estateType, Integer estateId) {
        // No loading hooks here, so the view shows no progress while the refundable amount is
        // fetched.
        Subscription subscription =  mChargeModle.getCanRefund(estateType, estateId)
                .subscribeOn(Schedulers.io())  // 指定 subscribe() 发生在 IO 线程
                .observeOn(AndroidSchedulers.mainThread())  // 指定 Subscriber 的回调发生在主线程
                .subscribe(new Observer<Result<CanRefundBean>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        if(mChargeView != null) {
                            mChargeView.showError("", e.getMessage());
                        }
                    }

                    @Override
                    public void onNext(Result<CanRefundBean> canRefundBeanResult) {
                        if(canRefundBeanResult.code.equals("111111")) {
                            // data is passed on as received, including null, whenever the success
                            // code matches.
                            mChargeView.getCanRefund(canRefundBeanResult.data);
                        } else {
                            mChargeView.showError(canRefundBeanResult.code, canRefundBeanResult.msg);
                        }
                    }
                });
        if(mSubscriptions != null)
            mSubscriptions.add(subscription);
    }

    /**
     * 确认退款申请
     * @param zoneId  分区id
     * @param amountJson 明细信息
     * @param remark 描述
     * @param ownerMobile 预留手机号
     * @param refundAccount 账号
     * @param approvalNumber 批准文号
     */
    public void applyRefund(Integer zoneId, String amountJson, String remark,
                            String ownerMobile, String refundAccount, String approvalNumber){
        // All six values go to the model as given, with no checks here, and no loading indicator
        // is shown during the submission.
        Subscription subscription = mChargeModle.applyRefund(zoneId, amountJson, remark, ownerMobile, refundAccount, approvalNumber)
                .subscribeOn(Schedulers.io())  // 指定 subscribe() 发生在 IO 线程
                .observeOn(AndroidSchedulers.mainThread())  // 指定 Subscriber 的回调发生在主线程
                .subscribe(new Observer<Result>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        if(mChargeView != null) {
                            mChargeView.showError("", e.getMessage());
                        }
                    }

                    @Override
                    public void onNext(Result result) {
                        Log.d(TAG, "applyRefundResult:" + new Gson().toJson(result));
                        // Success needs both the success code and data equal to true; any other
                        // data, including null, is shown as an error.
                        if(result.code.equals("111111") && Boolean.TRUE.equals(result.data)) {
                            mChargeView.refundSuccess();
                        }else {
                            mChargeView.showError(result.code, result.msg);
                        }
                    }
                });
        if(mSubscriptions  != null)
            mSubscriptions.add(subscription) ;
        }

    /**
     * 获取收费结果
     * @param jsonParam
     */
    public void getPayResult(String jsonParam) {
        // jsonParam is forwarded as a single string, and no loading indicator is shown.
        Subscription subscription = mChargeModle.getPayResult(jsonParam)
                .subscribeOn(Schedulers.io())  // 指定 subscribe() 发生在 IO 线程
                .observeOn(AndroidSchedulers.mainThread())  // 指定 Subscriber 的回调发生在主线程
                .subscribe(new Observer<Result<ChargePayResultBean>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        if(mChargeView != null) {
                            mChargeView.showError("", e.getMessage());
                        }
                    }

                    @Override
                    public void onNext(Result<ChargePayResultBean> chargePayResultBeanResult) {
                        Log.d(TAG, "payresult:" + new Gson().toJson(chargePayResultBeanResult));
                        // Unlike getCanRefund, a success code with null data counts as an error
                        // here, so showPayResult never receives null.
                        if(chargePayResultBeanResult.code.equals("111111") && chargePayResultBeanResult.data != null) {
                            mChargeView.showPayResult(chargePayResultBeanResult.data);
                        } else {
                            mChargeView.showError(chargePayResultBeanResult.code, chargePayResultBeanResult.msg);
                        }
                    }
                });
        if(mSubscriptions != null)
            mSubscriptions.add(subscription);
    }

    @Override
    public void onDestroy() {
        // Cancels requests still running, which also stops their view callbacks; the
        // isUnsubscribed check makes a repeated call do nothing.
        if(mSubscriptions != null && !mSubscriptions.isUnsubscribed()) {
            mSubscriptions.unsubscribe();
        }
    }

}

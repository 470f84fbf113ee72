/*
 * Loads the refund records of one zone and hands them to a RefundRecordView. getRefundRecord
 * subscribes to the model's observable on an IO thread and receives results on the Android main
 * thread. It wraps the request in showLoading and hideLoading, then sends the response either to
 * showRefundList or to showError. Each subscription goes into one CompositeSubscription that
 * onDestroy cancels, so onDestroy has to be the last call made on the presenter.
 */
package com.quadevio.guanjiaxiaomei.ui.charge.charge.mvp;

import android.util.Log;

import com.google.gson.Gson;
import com.quadevio.guanjiaxiaomei.data.base.IPresenter;
import com.quadevio.guanjiaxiaomei.data.entitys.record.RefundRecordBean;
import com.quadevio.guanjiaxiaomei.data.model.RefundRecordModel;
import com.quadevio.guanjiaxiaomei.data.okhttp.engin.Result;
import com.quadevio.guanjiaxiaomei.ui.charge.charge.mvp.view.RefundRecordView;

import java.util.List;

import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class RefundRecordPresenter implements IPresenter{
    private RefundRecordView mRefundView;
    private RefundRecordModel mRefundModle;
    /**
     * Holds every request still running so onDestroy can cancel them together; once it is
     * unsubscribed, anything added to it later is cancelled immediately.
     */
    private CompositeSubscription mSubscriptions;
    private static final String TAG = "RefundRecordPresenter";

    public RefundRecordPresenter(RefundRecordView refundRecordView) {
        this.mRefundView = refundRecordView;
        this.mSubscriptions = new CompositeSubscription();
        this.mRefundModle = new RefundRecordModel();
    }

    public void getRefundRecord(Integer zoneId){
        Subscription subscription = mRefundModle.getRefundRecord(zoneId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        // This runs when subscribe is called, on the calling thread, before the
                        // network work starts on the IO thread, so the spinner appears straight
                        // away.
                        if (mRefundView != null) {
                            mRefundView.showLoading();
                        }
                    }
                })
                .doOnTerminate(new Action0() {
                    @Override
                    public void call() {
                        // doOnTerminate fires on both completion and error, so the spinner is
                        // hidden however the request ends.
                        if (mRefundView != null) {
                            mRefundView.hideLoading();
                        }
                    }
                })
                .subscribe(new Observer<Result<List<RefundRecordBean>>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failure of the stream brings no server code or message, so both
                        // arguments are empty strings.
                        mRefundView.showError("","");
                    }

                    @Override
                    public void onNext(Result<List<RefundRecordBean>> result) {
                        Log.d(TAG, "refundList:" + new Gson().toJson(result));
                        // The list is shown only when the code is the string "111111"; any other
                        // code goes to showError along with the server's message.
                        if (result.code.equals("111111")) {
                            mRefundView.showRefundList(result.data);
                        } else {
                            mRefundView.showError(result.code, result.msg);
                        }
                    }
                });
        if (mSubscriptions != null) {
            mSubscriptions.add(subscription);
        }
    }

    @Override
    public void onDestroy() {
        if (mSubscriptions != null && !mSubscriptions.isUnsubscribed()) {
            mSubscriptions.unsubscribe();
        }
    }
}

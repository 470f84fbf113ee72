/*
 * Runs the adjustment requests from AdjustMentModel on the io scheduler and turns each response
 * into a view callback on the main thread. A response counts as a success only when its code is
 * "111111"; saving also needs a true data field. Every subscription is collected in one
 * CompositeSubscription so onDestroy can cancel pending requests together.
 */
package com.quadevio.guanjiaxiaomei.ui.charge.adjustment.mvp;

import android.util.Log;

import com.google.gson.Gson;
import com.quadevio.guanjiaxiaomei.data.base.IPresenter;
import com.quadevio.guanjiaxiaomei.data.entitys.adjust.AdjustMentbean;
import com.quadevio.guanjiaxiaomei.data.model.AdjustMentModel;
import com.quadevio.guanjiaxiaomei.data.okhttp.engin.Result;
import com.quadevio.guanjiaxiaomei.ui.charge.adjustment.mvp.view.AdjustMentView;

import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class AdjustMentPresenter implements IPresenter {
    private static final String TAG = "AdjustMentPresenter";
    private AdjustMentView mAdjustView;
    private CompositeSubscription mSubscriptions;
    private AdjustMentModel mAdjustModel;

    public AdjustMentPresenter(AdjustMentView mAdjustView) {
        this.mAdjustView = mAdjustView;
        mSubscriptions = new CompositeSubscription();
        mAdjustModel = new AdjustMentModel();
    }

    /**
     * Fetches the adjustment data for a payment; a success goes to showAdjustMent, a non-success
     * code goes to showError with the server's code and message, and a transport error reaches the
     * empty onError and shows nothing.
     */
    public void getAdjustMents(Integer payId){
        Subscription subscription=mAdjustModel.getAdjustMents(payId).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<Result<AdjustMentbean>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(Result<AdjustMentbean> bean) {
                        Log.d(TAG, "adjustresult:" + new Gson().toJson(bean));
                        if (bean.code.equals("111111")) {
                            //成功
                            mAdjustView.showAdjustMent(bean.data);
                        } else {
                            mAdjustView.showError(bean.code,bean.msg);
                        }
                    }
                });
        if(mSubscriptions!=null){
            mSubscriptions.add(subscription);
        }
    }
    /**
     * Submits the adjustment; items is the JSON array of selected sub-items that the fragment
     * builds with Gson.
     */
    public void saveAdjust(Integer userId,Integer paymentId,Integer zoneId,String subject, String remark
    ,String approvalId,String items){
        Subscription subscription=mAdjustModel.saveAdjust(paymentId,zoneId,subject,remark,approvalId,items).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<Result>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.e(TAG, "saveAdjust failed", e);
                        // Transport failures reach the view with an empty code and the exception's
                        // message.
                        mAdjustView.showError("", e.getMessage());
                    }

                    @Override
                    public void onNext(Result result) {
                        Log.d(TAG, "saveResult:" + new Gson().toJson(result));
                        // data is cast to boolean, so a success response must carry a boolean data
                        // value; a false value is reported through showError like any other
                        // failure.
                        if (result.code.equals("111111") && (boolean)result.data) {
                            //成功
                            mAdjustView.saveAdjustSuccess();
                        } else {
                            mAdjustView.showError(result.code,result.msg);
                        }
                    }
                });
        if(mSubscriptions!=null){
            mSubscriptions.add(subscription);
        }
    }
    /**
     * Cancels every request still in flight so no callback reaches a destroyed view; in RxJava 1
     * an already unsubscribed composite also cancels any subscription added later, so the
     * presenter is not meant to be reused after this.
     */
    @Override
    public void onDestroy() {
        if (mSubscriptions != null) {
            if (!mSubscriptions.isUnsubscribed()) {
                mSubscriptions.unsubscribe();
            }
        }
    }
}

/*
 * Loads a household's pre-payment list for a view. getPrePaymentList passes the household id to
 * ResidentModel, runs the request on an IO thread and returns the ResidePrePayVO result on the
 * Android main thread. The view's loading state is shown from subscription until the request ends.
 * The subscription joins a CompositeSubscription that onDestroy cancels.
 */
package com.quadevio.guanjiaxiaomei.ui.resident.mvp;

import com.quadevio.guanjiaxiaomei.data.base.IPresenter;
import com.quadevio.guanjiaxiaomei.data.entitys.resident.ResidePrePayVO;
import com.quadevio.guanjiaxiaomei.data.model.ResidentModel;
import com.quadevio.guanjiaxiaomei.data.okhttp.exception.ErrorHandler;
import com.quadevio.guanjiaxiaomei.ui.resident.mvp.view.ResidePrePayListView;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * Description: 预缴费列表
 */
public class ResidentPrePayPresenter implements IPresenter {

    private ResidePrePayListView mPrePayView;
    private CompositeSubscription mSubscriptions;
    private ResidentModel mYuanModle;

    public ResidentPrePayPresenter(ResidePrePayListView prePayView){
        this.mPrePayView = prePayView;
        mSubscriptions = new CompositeSubscription();
        mYuanModle = new ResidentModel();
    }

    public void getPrePaymentList(int houseHoldId){
        // The household id goes to the model unchanged, and no range check is made on it here.
        Subscription su = mYuanModle.getPrePaymentList(houseHoldId).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        // Called on the subscribing thread just before the request starts.
                        mPrePayView.showLoading();
                    }
                }).doOnTerminate(new Action0() {
                    @Override
                    public void call() {
                        // Hides loading on both success and failure, before onCompleted or onError
                        // runs.
                        mPrePayView.hideLoading();
                    }
                }).subscribe(new Subscriber<ResidePrePayVO>() {
                    @Override
                    public void onCompleted() {
                        mPrePayView.hideLoading();
                    }

                    @Override
                    public void onError(Throwable e) {
                        ErrorHandler.handleError(mPrePayView, e);
                    }

                    @Override
                    public void onNext(ResidePrePayVO prePayList) {
                        // The pre-payment data arrives as one ResidePrePayVO and is passed
                        // straight to the view.
                        mPrePayView.getPrePayList(prePayList);
                    }
                });
        // The field is assigned once in the constructor and is not cleared anywhere in this class.
        if(mSubscriptions != null){
            mSubscriptions.add(su);
        }
    }



    @Override
    public void onDestroy() {
        if (mSubscriptions != null) {
            mSubscriptions.unsubscribe();
        }
    }
}

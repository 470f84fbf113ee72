/*
 * Loads one bill's detail for a view. getUserBillDetail asks ChargeModel for the record on an IO
 * thread, and the view gets the result or the error on the Android main thread. The view's loading
 * state is shown when the request is subscribed and hidden when it ends. Each request subscription
 * is kept in one CompositeSubscription, which onDestroy cancels so that later results are not
 * delivered.
 */
package com.quadevio.guanjiaxiaomei.ui.resident.mvp;

import com.quadevio.guanjiaxiaomei.data.base.IPresenter;
import com.quadevio.guanjiaxiaomei.data.entitys.bill.BillDetailVO;
import com.quadevio.guanjiaxiaomei.data.model.ChargeModel;
import com.quadevio.guanjiaxiaomei.data.okhttp.exception.ErrorHandler;
import com.quadevio.guanjiaxiaomei.ui.resident.mvp.view.BillDetailView;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * Description:账单详情
 */
public class BillDetailPresenter implements IPresenter {
    private BillDetailView mDetailView;
    /**
     * Holds every request this presenter starts. Once onDestroy has unsubscribed it, any
     * subscription added later is cancelled at once, so a fetch issued after onDestroy never
     * reports back.
     */
    private CompositeSubscription mSubscriptions;
    private ChargeModel mChargeModel;
    /**
     * 账单详情构造
     * @param detailView
     */
    public BillDetailPresenter(BillDetailView detailView){
        this.mDetailView = detailView;
        mSubscriptions = new CompositeSubscription();
        mChargeModel = new ChargeModel();
    }

    /**
     * 获取账单详情
     * @param zoneId
     * @param billDetId
     */
    public void getUserBillDetail(Integer zoneId, Integer billDetId){
        // Subscribing here starts the request. The model call runs on Schedulers.io(), and
        // everything below observeOn runs on the main thread because it touches the view.
        Subscription su = mChargeModel.getUserBillDetail(zoneId, billDetId).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        // doOnSubscribe sits below subscribeOn, so this runs on the thread that
                        // calls subscribe, before the request is made.
                        mDetailView.showLoading();
                    }
                }).doOnTerminate(new Action0() {
                    @Override
                    public void call() {
                        // doOnTerminate fires on both success and error, so loading is cleared
                        // even when onError takes over.
                        mDetailView.hideLoading();
                    }
                }).subscribe(new Subscriber<BillDetailVO>() {
                    @Override
                    public void onCompleted() {
                        mDetailView.hideLoading();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Failures go to the shared ErrorHandler together with this view, and no
                        // detail is delivered after an error.
                        ErrorHandler.handleError(mDetailView, e);
                    }

                    @Override
                    public void onNext(BillDetailVO billDetail) {
                        mDetailView.getBillDetail(billDetail);
                    }
                });
        mSubscriptions.add(su);
    }

    @Override
    public void onDestroy() {
        if (mSubscriptions != null) {
            mSubscriptions.unsubscribe();
        }
    }
}

/*
 * Loads the list of store names for a zone through ShopsModel on the io scheduler and hands it to
 * a StorePopupView on the main thread, with loading shown while the request is in flight. The
 * request's Subscription is kept in a CompositeSubscription, which onDestroy cancels. Errors go to
 * ErrorHandler together with the view.
 */
package com.quadevio.guanjiaxiaomei.view.pickerview.view.mvp;

import com.quadevio.guanjiaxiaomei.data.base.IPresenter;
import com.quadevio.guanjiaxiaomei.data.entitys.store.StoreNameVo;
import com.quadevio.guanjiaxiaomei.data.model.ShopsModel;
import com.quadevio.guanjiaxiaomei.data.okhttp.exception.ErrorHandler;

import java.util.ArrayList;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * 商家
 */
public class StorePopupPresenter implements IPresenter {

    private StorePopupView mStoreView;
    /**
     * Shared owner of the request subscriptions. After onDestroy unsubscribes it, any later
     * geStoreList request is cancelled as soon as it is added.
     */
    private CompositeSubscription mSubscriptions;
    private ShopsModel mShopsModel;

    public StorePopupPresenter(StorePopupView storeView) {
        this.mStoreView = storeView;
        mSubscriptions = new CompositeSubscription();
        mShopsModel = new ShopsModel();
    }

    //商家
    public void geStoreList(Integer zoneId) {
        // On success, doOnTerminate and onCompleted both call hideLoading, so the view gets two
        // hideLoading calls for one finished request. showLoading runs on the thread that calls
        // geStoreList.
        Subscription sb = mShopsModel.getStoreNameList(zoneId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        if (mStoreView != null) {
                            mStoreView.showLoading();
                        }
                    }
                })
                .doOnTerminate(new Action0() {
                    @Override
                    public void call() {
                        if (mStoreView != null) {
                            mStoreView.hideLoading();
                        }
                    }
                })
                .subscribe(new Subscriber<ArrayList<StoreNameVo>>() {


                    @Override
                    public void onCompleted() {
                        if (mStoreView != null) {
                            mStoreView.hideLoading();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        ErrorHandler.handleError(mStoreView, e);
                    }

                    @Override
                    public void onNext(ArrayList<StoreNameVo> parkingVOs) {
                        if (mStoreView != null) {
                            mStoreView.getStoreList(parkingVOs);
                        }
                    }
                });
        if (mSubscriptions != null) {
            mSubscriptions.add(sb);
        }
    }

    @Override
    public void onDestroy() {
        if (mSubscriptions != null && !mSubscriptions.isUnsubscribed()) {
            mSubscriptions.unsubscribe();
        }
    }
}

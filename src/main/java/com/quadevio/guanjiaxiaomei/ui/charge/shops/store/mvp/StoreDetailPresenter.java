/*
 * Loads the detail record of one shop and displays it through a StoreDetailView. getStoreDetail
 * makes sure a ShopsModel exists, subscribes to its observable on the IO scheduler and delivers
 * the StoreDetailVO on the Android main thread, with the loading indicator shown during the
 * request. Each request's Subscription is added to a shared CompositeSubscription, which onDestroy
 * cancels, so calls belong between construction and onDestroy.
 */
package com.quadevio.guanjiaxiaomei.ui.charge.shops.store.mvp;

import com.quadevio.guanjiaxiaomei.data.base.IPresenter;
import com.quadevio.guanjiaxiaomei.data.entitys.store.StoreDetailVO;
import com.quadevio.guanjiaxiaomei.data.model.ShopsModel;
import com.quadevio.guanjiaxiaomei.data.okhttp.exception.ErrorHandler;
import com.quadevio.guanjiaxiaomei.ui.charge.shops.store.mvp.view.StoreDetailView;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class StoreDetailPresenter implements IPresenter {

    private ShopsModel mShopsModel;
    private CompositeSubscription mSubscriptions;
    /**
     * The view that receives loading, result and error callbacks.
     */
    private StoreDetailView mStroeDetailView;

    public StoreDetailPresenter(StoreDetailView mStroeDetailView) {
        this.mStroeDetailView = mStroeDetailView;
        mShopsModel = new ShopsModel();
        mSubscriptions = new CompositeSubscription();
    }

    /**
     * shopId is a primitive int here, so unlike the other presenters' fetch methods this one
     * cannot receive null.
     */
    public void getStoreDetail(int shopId) {
        // Creates a model on demand if the field is null at call time. The constructor also sets
        // it.
        if (null == mShopsModel) {
            mShopsModel = new ShopsModel();
        }
        Subscription sb = mShopsModel.getStoreDetail(shopId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        if (null != mStroeDetailView) {
                            mStroeDetailView.showLoading();
                        }
                    }
                })
                .doOnTerminate(new Action0() {
                    @Override
                    public void call() {
                        if (null != mStroeDetailView) {
                            mStroeDetailView.hideLoading();
                        }
                    }
                })
                .subscribe(new Subscriber<StoreDetailVO>() {
                    @Override
                    public void onCompleted() {
                        if (null != mStroeDetailView) {
                            mStroeDetailView.hideLoading();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // ErrorHandler gets the view reference as held, without a null check.
                        ErrorHandler.handleError(mStroeDetailView, e);
                    }

                    @Override
                    public void onNext(StoreDetailVO detail) {
                        if (null != mStroeDetailView) {
                            // The detail is passed to the view unchanged.
                            mStroeDetailView.getStoreDetail(detail);
                        }
                    }
                });
        if (null != mSubscriptions) {
            // Adding the Subscription lets onDestroy cancel a detail request that is still
            // pending.
            mSubscriptions.add(sb);
        }

    }

    @Override
    public void onDestroy() {
        // Unsubscribes all pending requests, and does nothing if this has already been done.
        if (null != mSubscriptions && !mSubscriptions.isUnsubscribed()) {
            mSubscriptions.unsubscribe();
        }
    }
}

/*
 * Fetches one shop's water and electricity values and hands them to a settings view.
 * getStoreWaterElectricValue asks ShopsModel for an observable, subscribes to it on the IO
 * scheduler and delivers the single WaterElectricVo to the view on the Android main thread, with
 * the view's loading indicator shown around the request. Every request's Subscription is kept in
 * one shared CompositeSubscription, so onDestroy can cancel all requests still running. Requests
 * are meant to be started between construction and onDestroy.
 */
package com.quadevio.guanjiaxiaomei.ui.charge.shops.store.mvp;

import com.quadevio.guanjiaxiaomei.data.base.IPresenter;
import com.quadevio.guanjiaxiaomei.data.entitys.score.WaterElectricVo;
import com.quadevio.guanjiaxiaomei.data.model.ShopsModel;
import com.quadevio.guanjiaxiaomei.data.okhttp.exception.ErrorHandler;
import com.quadevio.guanjiaxiaomei.ui.charge.shops.store.mvp.view.ShuiDianSettingView;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class ShuiDianSettingPresenter implements IPresenter{

    private ShopsModel mShopsModel;
    /**
     * Holds the Subscription of every request started here. Once onDestroy unsubscribes it, RxJava
     * unsubscribes anything added later at once.
     */
    private CompositeSubscription mSubscriptions;
    private ShuiDianSettingView mSettingView;

    public ShuiDianSettingPresenter(ShuiDianSettingView settingView) {
        this.mSettingView = settingView;
        mShopsModel = new ShopsModel();
        mSubscriptions = new CompositeSubscription();
    }

    /**
     * shopId is passed to the model unchanged, including null. The view is null-checked in each
     * callback except onError.
     */
    public void getStoreWaterElectricValue(Integer shopId) {
        Subscription sb = mShopsModel.getStoreWaterElectricValue(shopId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        if (null != mSettingView) {
                            mSettingView.showLoading();
                        }
                    }
                })
                .doOnTerminate(new Action0() {
                    @Override
                    public void call() {
                        if (null != mSettingView) {
                            mSettingView.hideLoading();
                        }
                    }
                })
                .subscribe(new Subscriber<WaterElectricVo>() {
                    @Override
                    public void onCompleted() {
                        if (null != mSettingView) {
                            mSettingView.hideLoading();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The view goes to ErrorHandler without a null check, and the loader is
                        // already hidden by doOnTerminate.
                        ErrorHandler.handleError(mSettingView, e);
                    }

                    @Override
                    public void onNext(WaterElectricVo wevo) {
                        if (null != mSettingView) {
                            mSettingView.getWaterElectric(wevo);
                        }
                    }
                });
        // Registering the Subscription lets onDestroy cancel a request that is still in flight.
        if (null != mSubscriptions) {
            mSubscriptions.add(sb);
        }
    }

    @Override
    public void onDestroy() {
        if (null != mSubscriptions && !mSubscriptions.isUnsubscribed()) {
            mSubscriptions.unsubscribe();
        }
    }
}

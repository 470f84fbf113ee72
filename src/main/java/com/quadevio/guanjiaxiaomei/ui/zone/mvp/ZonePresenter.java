/*
 * Loads the zone list and switches the current zone through ZoneModel, then delivers the results
 * to a ZoneView. Each request runs on the IO scheduler and reports back on the Android main
 * thread. Loading is shown when a request subscribes and hidden when it ends. Errors are logged
 * and then handed to ErrorHandler, and results go to the view's getZoneList or getChangeResult.
 * Every subscription is added to one CompositeSubscription, so onDestroy cancels all pending
 * requests at once; an RxJava CompositeSubscription also unsubscribes anything added after that
 * point.
 */
package com.quadevio.guanjiaxiaomei.ui.zone.mvp;

import com.quadevio.guanjiaxiaomei.data.base.IPresenter;
import com.quadevio.guanjiaxiaomei.data.entitys.address.ZoneVO;
import com.quadevio.guanjiaxiaomei.data.model.ZoneModel;
import com.quadevio.guanjiaxiaomei.data.okhttp.exception.ErrorHandler;
import com.quadevio.guanjiaxiaomei.util.L;

import java.util.ArrayList;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * 社区Presenter
 *
 */

public class ZonePresenter implements IPresenter {

    /**
     * Receives the loading state, errors and results from both requests.
     */
    private ZoneView mZoneView;
    private CompositeSubscription mSubscriptions;
    private ZoneModel mZoneModle;

    public ZonePresenter(ZoneView zoneView) {
        this.mZoneView = zoneView;
        this.mSubscriptions = new CompositeSubscription();
        this.mZoneModle = new ZoneModel();
    }

    /**
     * 获取社区列表
     */
    public void getZoneList() {
        // Subscribing here starts the request at once; the model's observable is not cached.
        Subscription sb = mZoneModle.getZoneList()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnError(new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        L.e(throwable.toString());
                    }
                })
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        if (mZoneView != null) {
                            mZoneView.showLoading();
                        }
                    }
                })
                .doOnTerminate(new Action0() {
                    @Override
                    public void call() {
                        if (mZoneView != null) {
                            mZoneView.hideLoading();
                        }
                    }
                })
                .subscribe(new Subscriber<ArrayList<ZoneVO>>() {

                    @Override
                    public void onCompleted() {
                        if (mZoneView != null) {
                            mZoneView.hideLoading();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        ErrorHandler.handleError(mZoneView, e);
                    }

                    @Override
                    public void onNext(ArrayList<ZoneVO> userZoneVOs) {
                        // Runs on the main thread because of observeOn, so the view can update
                        // widgets directly.
                        mZoneView.getZoneList(userZoneVOs);
                    }
                });

        if (mSubscriptions != null) {
            mSubscriptions.add(sb);
        }
    }

    /**
     * 切换社区
     *
     * @param targetZoneId 目标社区id
     */
    public void changeZone(int targetZoneId) {
        // Same pipeline as getZoneList, but each ZoneVO the model emits for the target id goes to
        // getChangeResult.
        Subscription sb = mZoneModle.changeZone(targetZoneId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnError(new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        L.e(throwable.toString());
                    }
                })
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        if (mZoneView != null) {
                            mZoneView.showLoading();
                        }
                    }
                })
                .doOnTerminate(new Action0() {
                    @Override
                    public void call() {
                        if (mZoneView != null) {
                            mZoneView.hideLoading();
                        }
                    }
                })
                .subscribe(new Subscriber<ZoneVO>() {

                    @Override
                    public void onCompleted() {
                        if (mZoneView != null) {
                            mZoneView.hideLoading();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        ErrorHandler.handleError(mZoneView, e);
                    }

                    @Override
                    public void onNext(ZoneVO VO) {
                        mZoneView.getChangeResult(VO);

                    }
                });
        if (mSubscriptions != null) {
            mSubscriptions.add(sb);
        }
    }


    @Override
    public void onDestroy() {
        // Cancelling stops callbacks from reaching a destroyed view. The isUnsubscribed check
        // turns repeated calls into no-ops.
        if (mSubscriptions != null && !mSubscriptions.isUnsubscribed()) {
            mSubscriptions.unsubscribe();
        }
    }
}

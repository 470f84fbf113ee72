/*
 * Drives a device list view: it fetches devices for a string of equipment ids and updates one
 * device's lose state within the zone id held by LoginUtils, both through DeviceModel. Requests
 * run on the IO scheduler and results arrive on the main thread. The view's loading indicator
 * brackets each request, and both subscriptions join one CompositeSubscription that onDestroy
 * cancels.
 */
package com.quadevio.guanjiaxiaomei.ui.device.mvp;

import com.quadevio.guanjiaxiaomei.data.base.IPresenter;
import com.quadevio.guanjiaxiaomei.data.entitys.device.DeviceVO;
import com.quadevio.guanjiaxiaomei.data.model.DeviceModel;
import com.quadevio.guanjiaxiaomei.data.okhttp.engin.Result;
import com.quadevio.guanjiaxiaomei.data.okhttp.exception.ErrorHandler;
import com.quadevio.guanjiaxiaomei.ui.device.mvp.view.DeviceView;
import com.quadevio.guanjiaxiaomei.util.L;
import com.quadevio.guanjiaxiaomei.util.LoginUtils;

import java.util.List;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class DeviceListPresenter implements IPresenter {
    private DeviceView mListView;

    private CompositeSubscription mSubscriptions;
    private DeviceModel mDeviceModel;


    public DeviceListPresenter(DeviceView listView) {
        this.mListView = listView;

        mSubscriptions = new CompositeSubscription();
        mDeviceModel = new DeviceModel();
    }

    /**
     * equipmentIds is a single string handed to the model unchanged; how several ids are joined
     * inside it is settled between the caller and DeviceModel.
     */
    public void getDeviceListByIds(String equipmentIds) {

        Subscription sb = mDeviceModel.getDeviceListByIds(equipmentIds)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnError(new Action1<Throwable>() {
                    // Sitting ahead of the subscriber, this logs every failure through L.e and
                    // then lets the same error continue on to ErrorHandler in onError, so each
                    // error is both logged and handled.
                    @Override
                    public void call(Throwable throwable) {
                        L.e(throwable.toString());
                    }
                })
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        if (mListView != null) {
                            mListView.showLoading();
                        }
                    }
                })
                .doOnTerminate(new Action0() {
                    @Override
                    public void call() {
                        if (mListView != null) {
                            mListView.hideLoading();
                        }

                    }
                })
                .subscribe(new Subscriber<List<DeviceVO>>() {
                    @Override
                    public void onCompleted() {
                        if (mListView != null) {
                            mListView.hideLoading();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        ErrorHandler.handleError(mListView, e);
                    }

                    @Override
                    public void onNext(List<DeviceVO> deviceList) {
                        if (mListView != null) {
                            // Each emitted list replaces nothing here; it goes straight to the
                            // view's getDeviceList.
                            mListView.getDeviceList(deviceList);
                        }
                    }
                });

        if (mSubscriptions != null) {
            mSubscriptions.add(sb);
        }
    }


    /**
     * Both parameters are final because the anonymous subscriber reads them in onNext. equipmentId
     * is turned into a string, so 42L becomes "42", and the zone id is read from LoginUtils at
     * call time, not when the presenter was built.
     */
    public void upDateDeviceLoseState(final long equipmentId, final String loseState) {

        Subscription sb = mDeviceModel.upDateDeviceLoseState(LoginUtils.getInstance().getZoneId(), String.valueOf(equipmentId), loseState)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        if (mListView != null) {
                            mListView.showLoading();
                        }
                    }
                })
                .doOnTerminate(new Action0() {
                    @Override
                    public void call() {
                        if (mListView != null) {
                            mListView.hideLoading();
                        }

                    }
                })
                .subscribe(new Subscriber<Result>() {
                    @Override
                    public void onCompleted() {
                        if (mListView != null) {
                            mListView.hideLoading();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        ErrorHandler.handleError(mListView, e);
                    }

                    @Override
                    public void onNext(Result result) {
                        if (mListView != null) {
                            // The Result is not checked here: the view receives the raw Result
                            // together with the id and state that were sent, and decides success
                            // itself.
                            mListView.checkResult(equipmentId, loseState, result);
                        }
                    }
                });

        if (mSubscriptions != null) {
            mSubscriptions.add(sb);
        }
    }

    /**
     * Cancels both kinds of request; a lose-state update already sent is not undone, only its
     * callback to the view is dropped.
     */
    @Override
    public void onDestroy() {
        if (mSubscriptions != null && !mSubscriptions.isUnsubscribed()) {
            mSubscriptions.unsubscribe();
        }
    }
}

/*
 * Loads the operation details for one id and shows them in a DeviceUsedDetailView. It follows the
 * same pattern as the other device presenters: the DeviceModel call runs on the IO scheduler and
 * callbacks arrive on the main thread. Loading is shown on subscribe and hidden on termination,
 * and errors go to ErrorHandler. Its one subscription store is a CompositeSubscription that
 * onDestroy clears.
 */
package com.quadevio.guanjiaxiaomei.ui.device.mvp;

import com.quadevio.guanjiaxiaomei.data.base.IPresenter;
import com.quadevio.guanjiaxiaomei.data.entitys.device.DeviceOperateDetailsEntity;
import com.quadevio.guanjiaxiaomei.data.model.DeviceModel;
import com.quadevio.guanjiaxiaomei.data.okhttp.exception.ErrorHandler;
import com.quadevio.guanjiaxiaomei.ui.device.mvp.view.DeviceUsedDetailView;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * Mvp 使用记录中设备在使用的详情
 */
public class DeviceUsedDetailPresenter implements IPresenter {

    private DeviceUsedDetailView mDeviceUsedDetailView;
    private CompositeSubscription mSubscriptions;
    private DeviceModel mDeviceModel;

    public DeviceUsedDetailPresenter(DeviceUsedDetailView deviceUsedDetailView) {
        this.mDeviceUsedDetailView = deviceUsedDetailView;
        this.mSubscriptions = new CompositeSubscription();
        this.mDeviceModel = new DeviceModel();
    }

    /**
     * operatorId is forwarded unchanged, and each emitted DeviceOperateDetailsEntity goes to the
     * view's getOperatedDetails.
     */
    public void getOperatedDetails(int operatorId) {
        Subscription sb = mDeviceModel.getOperatedDetails(operatorId).
                subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread()).
                doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        // Runs on the calling thread, because no subscribeOn follows doOnSubscribe
                        // in the chain.
                        if (mDeviceUsedDetailView != null) mDeviceUsedDetailView.showLoading();
                    }
                }).doOnTerminate(new Action0() {
                    @Override
                    public void call() {
                        if (mDeviceUsedDetailView != null) mDeviceUsedDetailView.hideLoading();
                    }
                }).subscribe(new Subscriber<DeviceOperateDetailsEntity>() {
                    @Override
                    public void onCompleted() {
                        if (mDeviceUsedDetailView != null) {
                            mDeviceUsedDetailView.hideLoading();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // On failure only doOnTerminate hides the indicator, because this callback
                        // just delegates to ErrorHandler.
                        ErrorHandler.handleError(mDeviceUsedDetailView, e);
                    }

                    @Override
                    public void onNext(DeviceOperateDetailsEntity operateDetailsEntity) {
                        if (mDeviceUsedDetailView != null) {
                            mDeviceUsedDetailView.getOperatedDetails(operateDetailsEntity);
                        }
                    }
                });
        // Registration lets onDestroy cancel a pending request, so its details do not reach the
        // view afterwards.
        if (mSubscriptions != null) mSubscriptions.add(sb);
    }

    @Override
    public void onDestroy() {
        // A repeated call skips the unsubscribe through the isUnsubscribed check.
        if (mSubscriptions != null && !mSubscriptions.isUnsubscribed()) {
            mSubscriptions.unsubscribe();
        }
    }
}

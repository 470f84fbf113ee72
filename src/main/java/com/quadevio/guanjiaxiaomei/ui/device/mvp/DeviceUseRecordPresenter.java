/*
 * Loads the operation log of one device for a DeviceUseRecordView. getOperateLogList sends the id
 * to DeviceModel on the IO scheduler, shows loading on subscribe, hides it on termination and
 * hands the DeviceRecordVO to the view on the main thread. The subscription is kept in a
 * CompositeSubscription that onDestroy cancels; a request made after that is cancelled as soon as
 * it is added.
 */
package com.quadevio.guanjiaxiaomei.ui.device.mvp;

import com.quadevio.guanjiaxiaomei.data.base.IPresenter;
import com.quadevio.guanjiaxiaomei.data.entitys.device.DeviceRecordVO;
import com.quadevio.guanjiaxiaomei.data.model.DeviceModel;
import com.quadevio.guanjiaxiaomei.data.okhttp.exception.ErrorHandler;
import com.quadevio.guanjiaxiaomei.ui.device.mvp.view.DeviceUseRecordView;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * Mvp 使用记录Presenter
 */
public class DeviceUseRecordPresenter implements IPresenter {

    private DeviceUseRecordView mRecordView;
    private CompositeSubscription mSubscriptions;
    private DeviceModel mDeviceModel;

    public DeviceUseRecordPresenter(DeviceUseRecordView recordView) {
        mRecordView = recordView;
        this.mSubscriptions = new CompositeSubscription();
        this.mDeviceModel = new DeviceModel();
    }

    /**
     * The boxed Long id is passed straight to the model, and the result is a single DeviceRecordVO
     * rather than a list.
     */
    public void getOperateLogList(Long equiPmentId) {
        Subscription sb = mDeviceModel.getOperateLogList(equiPmentId).
                subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread()).
                doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        if (mRecordView != null) mRecordView.showLoading();
                    }
                }).doOnTerminate(new Action0() {
                    @Override
                    public void call() {
                        // This hides the indicator on both completion and error; on success
                        // onCompleted hides it a second time.
                        if (mRecordView != null) mRecordView.hideLoading();
                    }
                }).subscribe(new Subscriber<DeviceRecordVO>() {
                    @Override
                    public void onCompleted() {
                        if (mRecordView != null) {
                            mRecordView.hideLoading();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Only the indicator handling above covers the error path, because this
                        // callback just delegates to ErrorHandler.
                        ErrorHandler.handleError(mRecordView, e);
                    }

                    @Override
                    public void onNext(DeviceRecordVO device) {
                        if (mRecordView != null) {
                            mRecordView.getOperateLogList(device);
                        }
                    }
                });
        if (mSubscriptions != null) mSubscriptions.add(sb);
    }

    @Override
    public void onDestroy() {
        // Cancelling here stops log results from reaching the view after the presenter is
        // destroyed.
        if (mSubscriptions != null && !mSubscriptions.isUnsubscribed()) {
            mSubscriptions.unsubscribe();
        }
    }
}

/*
 * Loads the list of QR codes for a zone and hands it to the management screen's view. One request
 * runs on the RxJava io scheduler and delivers on the Android main thread, with the loading
 * indicator shown on subscribe and hidden on termination. Errors go to ErrorHandler. The
 * subscription is tracked so onDestroy can cancel it.
 */
package com.quadevio.guanjiaxiaomei.ui.device.mvp;

import com.quadevio.guanjiaxiaomei.data.base.IPresenter;
import com.quadevio.guanjiaxiaomei.data.entitys.device.QrMessage;
import com.quadevio.guanjiaxiaomei.data.model.DeviceModel;
import com.quadevio.guanjiaxiaomei.data.okhttp.exception.ErrorHandler;
import com.quadevio.guanjiaxiaomei.ui.device.mvp.view.QRCodeManagerView;

import java.util.List;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * Describe:二维码管理列表页面Presenter
 */
public class QRCodeManagerPresenter implements IPresenter {

    /**
     * Tracks requests so onDestroy can cancel them. It is only assigned in the constructor.
     */
    private CompositeSubscription mSubscriptions;
    private QRCodeManagerView mQRCodeManagerView;
    private DeviceModel mDeviceModel;

    public QRCodeManagerPresenter(QRCodeManagerView qrCodeManagerView) {
        this.mQRCodeManagerView = qrCodeManagerView;
        this.mSubscriptions = new CompositeSubscription();
        this.mDeviceModel = new DeviceModel();
    }

    /**
     * 获取二维码列表
     */
    public void getQRMessage(Integer zoneID) {
        // The zone id is passed straight to the model without building a map. Calling subscribe
        // starts the request immediately.
        Subscription sb = mDeviceModel.getQRMessage(zoneID)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        // This runs on the calling thread before the request starts.
                        if (mQRCodeManagerView != null) {
                            mQRCodeManagerView.showLoading();
                        }
                    }
                })
                .doOnTerminate(new Action0() {
                    // doOnTerminate runs before onCompleted, so hideLoading is called twice on
                    // success.
                    @Override
                    public void call() {
                        if (mQRCodeManagerView != null) {
                            mQRCodeManagerView.hideLoading();
                        }
                    }
                })
                .subscribe(new Subscriber<List<QrMessage>>() {
                    @Override
                    public void onCompleted() {
                        if (mQRCodeManagerView != null) {
                            mQRCodeManagerView.hideLoading();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        ErrorHandler.handleError(mQRCodeManagerView, e);
                    }

                    @Override
                    public void onNext(List<QrMessage> qrMessageList) {
                        if (mQRCodeManagerView != null) {
                            // The full QR list is delivered in one emission and may be empty.
                            mQRCodeManagerView.getQRMessage(qrMessageList);
                        }
                    }
                });
        if (mSubscriptions==null) {
            return;
        }
        // If onDestroy already ran, adding unsubscribes this request at once.
        mSubscriptions.add(sb);
    }

    /**
     * Cancels tracked requests so their callbacks never reach a destroyed view.
     */
    @Override
    public void onDestroy() {
        if (mSubscriptions != null && !mSubscriptions.isUnsubscribed()) {
            mSubscriptions.unsubscribe();
        }
    }
}

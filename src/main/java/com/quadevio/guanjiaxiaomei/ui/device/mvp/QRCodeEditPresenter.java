/*
 * Backs a QR-code edit screen: it lists a zone's devices for a given QR id and removes one device
 * from a QR id. Both methods send a parameter map to DeviceModel on the IO scheduler, show and
 * hide the view's loading indicator around the request and deliver results on the main thread,
 * with failures sent to ErrorHandler. The list result goes to the view unchanged. The delete
 * result's code is checked here and becomes either upDateSuccess or showError. Both subscriptions
 * share one CompositeSubscription that onDestroy cancels.
 */
package com.quadevio.guanjiaxiaomei.ui.device.mvp;

import com.quadevio.guanjiaxiaomei.data.base.IPresenter;
import com.quadevio.guanjiaxiaomei.data.entitys.device.DeviceVO;
import com.quadevio.guanjiaxiaomei.data.model.DeviceModel;
import com.quadevio.guanjiaxiaomei.data.okhttp.engin.Result;
import com.quadevio.guanjiaxiaomei.data.okhttp.exception.ErrorHandler;
import com.quadevio.guanjiaxiaomei.ui.device.mvp.view.QRCodeEditView;
import com.quadevio.guanjiaxiaomei.util.StringUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * 二维码编辑页Presenter
 */
public class QRCodeEditPresenter implements IPresenter {

    private QRCodeEditView mQRCodeEditView;
    private CompositeSubscription mSubscriptions;
    private DeviceModel mDeviceModel;

    public QRCodeEditPresenter(QRCodeEditView qrCodeEditView) {
        mQRCodeEditView = qrCodeEditView;
        this.mSubscriptions = new CompositeSubscription();
        this.mDeviceModel = new DeviceModel();
    }

    /**
     * 设备列表
     */
    public void getDeviceList(int zoneId, int qrId) {
        // Uses the same model call as the device manager's list, with qrId added to the
        // parameters; the capacity of 2 matches the two entries.
        Map<String, Integer> map = new HashMap<>(2);
        map.put("zoneId", zoneId);
        map.put("qrId", qrId);
        Subscription sb = mDeviceModel.getDeviceList(map).
                subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread()).
                doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        if (mQRCodeEditView != null) {
                            mQRCodeEditView.showLoading();
                        }
                    }
                }).doOnTerminate(new Action0() {
                    @Override
                    public void call() {
                        // onCompleted also calls hideLoading, so on success it runs twice and on
                        // error only this once.
                        if (mQRCodeEditView != null) {
                            mQRCodeEditView.hideLoading();
                        }
                    }
                }).subscribe(new Subscriber<List<DeviceVO>>() {
                    @Override
                    public void onCompleted() {
                        if (mQRCodeEditView != null) {
                            mQRCodeEditView.hideLoading();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        ErrorHandler.handleError(mQRCodeEditView, e);
                    }


                    @Override
                    public void onNext(List<DeviceVO> deviceList) {
                        if (mQRCodeEditView != null) {
                            mQRCodeEditView.getDeviceList(deviceList);
                        }
                    }
                });
        if (mSubscriptions != null) mSubscriptions.add(sb);
    }

    /**
     * The map key is "equipmentId" in lower case whatever the argument is called, and both boxed
     * Integers are put in as given.
     */
    public void deleteDeviceFromQrids(Integer qrId, Integer equipMentId) {
        Map<String, Integer> map = new HashMap<>(2);
        map.put("qrId", qrId);
        map.put("equipmentId", equipMentId);
        Subscription sb = mDeviceModel.deleteDeviceFromQrids(map).
                subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread()).
                doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        if (mQRCodeEditView != null) {
                            mQRCodeEditView.showLoading();
                        }
                    }
                }).doOnTerminate(new Action0() {
                    @Override
                    public void call() {
                        if (mQRCodeEditView != null) {
                            mQRCodeEditView.hideLoading();
                        }
                    }
                }).subscribe(new Subscriber<Result>() {
                    @Override
                    public void onCompleted() {
                        if (mQRCodeEditView != null) {
                            mQRCodeEditView.hideLoading();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        ErrorHandler.handleError(mQRCodeEditView, e);
                    }

                    @Override
                    public void onNext(Result result) {
                        if (mQRCodeEditView != null) {
                            // A delivered Result is not enough on its own: its code must pass
                            // StringUtils.isResponseOK before upDateSuccess is called. Otherwise
                            // the server's code and msg go to showError, and nothing is shown when
                            // the view is null.
                            if (StringUtils.isResponseOK(result.code)) {
                                mQRCodeEditView.upDateSuccess();
                            } else {
                                mQRCodeEditView.showError(result.code, result.msg);
                            }
                        }
                    }
                });
        // Registered so that onDestroy can cancel a delete request that is still pending.
        if (mSubscriptions != null) mSubscriptions.add(sb);
    }

    @Override
    public void onDestroy() {
        // After this, any request made on this presenter is cancelled as soon as it is added to
        // the composite.
        if (mSubscriptions != null && !mSubscriptions.isUnsubscribed()) {
            mSubscriptions.unsubscribe();
        }
    }
}

/*
 * Supports the screen shown after a QR code is scanned. It lists the equipment linked to that code
 * and updates the lost state of a single device. Both requests run on the RxJava io scheduler and
 * deliver on the Android main thread. The loading indicator is toggled around each request, and
 * failures go to ErrorHandler. Subscriptions share one CompositeSubscription that onDestroy
 * cancels.
 */
package com.quadevio.guanjiaxiaomei.ui.device.mvp;

import com.quadevio.guanjiaxiaomei.data.base.IPresenter;
import com.quadevio.guanjiaxiaomei.data.entitys.device.DeviceVO;
import com.quadevio.guanjiaxiaomei.data.model.DeviceModel;
import com.quadevio.guanjiaxiaomei.data.okhttp.engin.Result;
import com.quadevio.guanjiaxiaomei.data.okhttp.exception.ErrorHandler;
import com.quadevio.guanjiaxiaomei.ui.device.mvp.view.QRCodeScanResultView;
import com.quadevio.guanjiaxiaomei.util.LoginUtils;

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
 * Describe:二维码扫描结果页面Presenter
 */
public class QRCodeScanResultPresenter implements IPresenter {

    /**
     * Shared by both requests and cancelled as a whole in onDestroy.
     */
    private CompositeSubscription mSubscriptions;
    /**
     * Every callback checks this for null, so results are dropped when no view was given.
     */
    private QRCodeScanResultView mQRCodeScanResultView;
    private DeviceModel mDeviceModel;

    public QRCodeScanResultPresenter(QRCodeScanResultView qrCodeScanResultView) {
        this.mQRCodeScanResultView = qrCodeScanResultView;
        this.mSubscriptions = new CompositeSubscription();
        this.mDeviceModel = new DeviceModel();
    }

    /**
     * 获取二维码关联设备列表
     */
    public void getDeviceList(int zoneId,int qrId) {
        // The capacity of two matches the two query parameters. For example, zoneId 3 and qrId 45
        // give {zoneId=3, qrId=45}, which narrows the same model list call used elsewhere to the
        // scanned code.
        Map<String, Integer> map = new HashMap<String, Integer>(2);
        map.put("zoneId", zoneId);
        map.put("qrId", qrId);
        // subscribeOn moves the model's work onto the io pool, and observeOn moves the callbacks
        // to the main thread. Calling subscribe starts the request at once.
        Subscription sb = mDeviceModel.getDeviceList(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        if (mQRCodeScanResultView != null) {
                            mQRCodeScanResultView.showLoading();
                        }
                    }
                })
                .doOnTerminate(new Action0() {
                    // This fires before onCompleted, so hideLoading runs twice on success.
                    @Override
                    public void call() {
                        if (mQRCodeScanResultView != null) {
                            mQRCodeScanResultView.hideLoading();
                        }
                    }
                })
                .subscribe(new Subscriber<List<DeviceVO>>() {
                    @Override
                    public void onCompleted() {
                        if (mQRCodeScanResultView != null) {
                            mQRCodeScanResultView.hideLoading();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        ErrorHandler.handleError(mQRCodeScanResultView, e);
                    }

                    @Override
                    public void onNext(List<DeviceVO> deviceList) {
                        if (mQRCodeScanResultView != null) {
                            // Linked equipment arrives as a single list, possibly empty.
                            mQRCodeScanResultView.getDeviceList(deviceList);
                        }
                    }
                });
        if (mSubscriptions==null) {
            return;
        }
        mSubscriptions.add(sb);
    }

    /**
     * 更改设备丢失状态
     */
    public void upDateDeviceLoseState(final long equipmentId, final String checkType) {
        // The zone is read from the LoginUtils singleton at call time, not passed in. The
        // equipment id is sent as text, for example 1024L becomes "1024". Both parameters are
        // final so the callback below can hand them back.
        Subscription sb = mDeviceModel.upDateDeviceLoseState(LoginUtils.getInstance().getZoneId(),String.valueOf(equipmentId), checkType)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        if (mQRCodeScanResultView != null) {
                            mQRCodeScanResultView.showLoading();
                        }
                    }
                })
                .doOnTerminate(new Action0() {
                    @Override
                    public void call() {
                        if (mQRCodeScanResultView != null) {
                            mQRCodeScanResultView.hideLoading();
                        }
                    }
                })
                .subscribe(new Subscriber<Result>() {
                    @Override
                    public void onCompleted() {
                        if (mQRCodeScanResultView != null) {
                            mQRCodeScanResultView.hideLoading();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Only thrown failures come here. A non-OK server code still arrives in
                        // onNext.
                        ErrorHandler.handleError(mQRCodeScanResultView, e);
                    }

                    @Override
                    public void onNext(Result result) {
                        if (mQRCodeScanResultView != null) {
                            // Unlike linking in the other presenter, the Result is not checked
                            // here. The view gets the raw Result with the id and check type, so it
                            // knows which device and which change the answer belongs to.
                            mQRCodeScanResultView.checkResult(equipmentId, checkType, result);
                        }
                    }
                });
        if (mSubscriptions==null) {
            return;
        }
        // If onDestroy has already run, adding this subscription unsubscribes it immediately.
        mSubscriptions.add(sb);
    }

    /**
     * Cancels any list or lost-state request still running when the screen is destroyed.
     */
    @Override
    public void onDestroy() {
        if (mSubscriptions != null && !mSubscriptions.isUnsubscribed()) {
            mSubscriptions.unsubscribe();
        }
    }

}

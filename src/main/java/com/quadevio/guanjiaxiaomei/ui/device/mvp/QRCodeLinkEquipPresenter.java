/*
 * Loads the option lists for a screen that links equipment to a QR code and sends the link
 * request. Each public method builds one request from DeviceModel, runs it on the RxJava io
 * scheduler and delivers results on the Android main thread. It shows loading on subscribe, hides
 * it on termination, forwards the data to the view and sends errors to ErrorHandler. All
 * subscriptions go into one shared CompositeSubscription, and onDestroy unsubscribes them
 * together. The methods are independent, so they can be called in any order or at the same time;
 * each one toggles the same loading indicator.
 */
package com.quadevio.guanjiaxiaomei.ui.device.mvp;

import com.quadevio.guanjiaxiaomei.data.base.IPresenter;
import com.quadevio.guanjiaxiaomei.data.entitys.device.DeviceAddressVO;
import com.quadevio.guanjiaxiaomei.data.entitys.device.DeviceNameVO;
import com.quadevio.guanjiaxiaomei.data.entitys.device.DeviceStatusVO;
import com.quadevio.guanjiaxiaomei.data.entitys.device.DeviceTypeVO;
import com.quadevio.guanjiaxiaomei.data.entitys.device.DeviceVO;
import com.quadevio.guanjiaxiaomei.data.model.DeviceModel;
import com.quadevio.guanjiaxiaomei.data.okhttp.engin.Result;
import com.quadevio.guanjiaxiaomei.data.okhttp.exception.ErrorHandler;
import com.quadevio.guanjiaxiaomei.ui.device.mvp.view.QRCodeLinkEquipView;
import com.quadevio.guanjiaxiaomei.util.StringUtils;

import java.util.ArrayList;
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
 * Describe:二维码关联设备列表页面Presenter
 */
public class QRCodeLinkEquipPresenter implements IPresenter {

    /**
     * Shared container for every request this presenter starts. It is filled by each public method
     * and emptied by onDestroy, and it is only ever assigned in the constructor.
     */
    private CompositeSubscription mSubscriptions;
    /**
     * Receives all results, errors and loading changes. Every callback checks it for null, so a
     * presenter built with a null view runs its requests but only ErrorHandler sees the outcome.
     */
    private QRCodeLinkEquipView mQRCodeLinkEquipView;
    /**
     * The presenter creates its own model instead of receiving one, so every call goes through a
     * new DeviceModel per presenter.
     */
    private DeviceModel mDeviceModel;

    public QRCodeLinkEquipPresenter(QRCodeLinkEquipView qrCodeLinkEquipView) {
        this.mQRCodeLinkEquipView = qrCodeLinkEquipView;
        this.mSubscriptions = new CompositeSubscription();
        this.mDeviceModel = new DeviceModel();
    }

    /**
     * 获取设备列表
     */
    public void getDeviceList(int zoneId) {
        // Holds the single query parameter. For example, zoneId 12 becomes the map {zoneId=12}.
        Map<String, Integer> map = new HashMap<String, Integer>(1);
        map.put("zoneId", zoneId);
        // Calling subscribe starts the request at once. subscribeOn moves the model's work onto
        // the io pool, and observeOn moves onNext, onError, onCompleted and doOnTerminate onto the
        // main thread, where the view can be touched.
        Subscription sb = mDeviceModel.getDeviceList(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(new Action0() {
                    // doOnSubscribe runs on the thread that called this method, before the request
                    // starts, so showLoading happens synchronously inside the call.
                    @Override
                    public void call() {
                        if (mQRCodeLinkEquipView != null) {
                            mQRCodeLinkEquipView.showLoading();
                        }
                    }
                })
                .doOnTerminate(new Action0() {
                    // doOnTerminate fires before onCompleted or onError. On success, hideLoading
                    // therefore runs twice: here and again in onCompleted.
                    @Override
                    public void call() {
                        if (mQRCodeLinkEquipView != null) {
                            mQRCodeLinkEquipView.hideLoading();
                        }
                    }
                })
                .subscribe(new Subscriber<List<DeviceVO>>() {
                    @Override
                    public void onCompleted() {
                        // This is the second hideLoading on the success path. It is harmless only
                        // as long as the view's hideLoading tolerates repeated calls.
                        if (mQRCodeLinkEquipView != null) {
                            mQRCodeLinkEquipView.hideLoading();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Transport and parsing failures end up here after doOnTerminate has
                        // already hidden the loading indicator. ErrorHandler decides how the
                        // failure reaches the view.
                        ErrorHandler.handleError(mQRCodeLinkEquipView, e);
                    }

                    @Override
                    public void onNext(List<DeviceVO> deviceList) {
                        if (mQRCodeLinkEquipView != null) {
                            // The whole list arrives in one emission and is handed to the view
                            // unchanged, including when it is empty.
                            mQRCodeLinkEquipView.getDeviceList(deviceList);
                        }
                    }
                });
        // This guard only skips tracking. The request is already running, but without tracking it
        // could not be cancelled by onDestroy.
        if (mSubscriptions==null) {
            return;
        }
        // Tracking lets onDestroy cancel the request. If onDestroy has already run, RxJava's
        // CompositeSubscription unsubscribes the added subscription immediately, so no callbacks
        // reach the view.
        mSubscriptions.add(sb);
    }

    /**
     * 二维码关联设备
     */
    public void deviceLinkToQR(Integer qrId, ArrayList<Integer> equipMentIds) {
        // The qrId and the equipment id list are passed to the model as given. The outcome comes
        // back as a single Result rather than as data.
        Subscription sb = mDeviceModel.deviceLinkToQR(qrId, equipMentIds)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        if (mQRCodeLinkEquipView != null) {
                            mQRCodeLinkEquipView.showLoading();
                        }
                    }
                })
                .doOnTerminate(new Action0() {
                    @Override
                    public void call() {
                        if (mQRCodeLinkEquipView != null) {
                            mQRCodeLinkEquipView.hideLoading();
                        }
                    }
                })
                .subscribe(new Subscriber<Result>() {
                    @Override
                    public void onCompleted() {
                        if (mQRCodeLinkEquipView != null) {
                            mQRCodeLinkEquipView.hideLoading();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        ErrorHandler.handleError(mQRCodeLinkEquipView, e);
                    }

                    @Override
                    public void onNext(Result result) {
                        // The null check wraps the code test too, so with no view the Result is
                        // read but never acted on.
                        if (mQRCodeLinkEquipView != null) {
                            // A response that reaches onNext can still be a server-side failure.
                            // Success is decided only by StringUtils.isResponseOK on result.code,
                            // and any other code is shown with the server's msg.
                            if(StringUtils.isResponseOK(result.code)){
                                mQRCodeLinkEquipView.linkSuccess();
                            }else {
                                // The server's code and message go to the view's error display
                                // instead of ErrorHandler, which only handles thrown errors.
                                mQRCodeLinkEquipView.showError(result.code, result.msg);
                            }
                        }
                    }
                });
        if (mSubscriptions==null) {
            return;
        }
        mSubscriptions.add(sb);
    }

    /**
     * 获取所有设备位置列表
     */
    public void getAllDeviceLocation(int zoneId) {
        Map<String, Integer> map = new HashMap<String, Integer>(1);
        map.put("zoneId", zoneId);
        // This follows the same pattern as getDeviceList, but the model call returns location
        // entries for the zone.
        Subscription sb = mDeviceModel.getAllDeviceLocation(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        if (mQRCodeLinkEquipView != null) {
                            mQRCodeLinkEquipView.showLoading();
                        }
                    }
                })
                .doOnTerminate(new Action0() {
                    @Override
                    public void call() {
                        if (mQRCodeLinkEquipView != null) {
                            mQRCodeLinkEquipView.hideLoading();
                        }
                    }
                })
                .subscribe(new Subscriber<List<DeviceAddressVO>>() {
                    @Override
                    public void onCompleted() {
                        if (mQRCodeLinkEquipView != null) {
                            mQRCodeLinkEquipView.hideLoading();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        ErrorHandler.handleError(mQRCodeLinkEquipView, e);
                    }

                    @Override
                    public void onNext(List<DeviceAddressVO> deviceList) {
                        if (mQRCodeLinkEquipView != null) {
                            // The location list is forwarded whole to the view for the location
                            // filter or choice.
                            mQRCodeLinkEquipView.getAllDeviceLocation(deviceList);
                        }
                    }
                });
        if (mSubscriptions==null) {
            return;
        }
        mSubscriptions.add(sb);
    }

    /**
     * 获取所有设备名称列表
     */
    public void getAllDeviceName(int zoneId) {
        // This has the same single-entry zoneId map as getDeviceList.
        Map<String, Integer> map = new HashMap<String, Integer>(1);
        map.put("zoneId", zoneId);
        // getAllDeviceName maps to the model's getDeviceNameList. The result type is DeviceNameVO,
        // not DeviceVO.
        Subscription sb = mDeviceModel.getDeviceNameList(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        if (mQRCodeLinkEquipView != null) {
                            mQRCodeLinkEquipView.showLoading();
                        }
                    }
                })
                .doOnTerminate(new Action0() {
                    @Override
                    public void call() {
                        if (mQRCodeLinkEquipView != null) {
                            mQRCodeLinkEquipView.hideLoading();
                        }
                    }
                })
                .subscribe(new Subscriber<List<DeviceNameVO>>() {
                    @Override
                    public void onCompleted() {
                        if (mQRCodeLinkEquipView != null) {
                            mQRCodeLinkEquipView.hideLoading();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        ErrorHandler.handleError(mQRCodeLinkEquipView, e);
                    }

                    @Override
                    public void onNext(List<DeviceNameVO> deviceList) {
                        if (mQRCodeLinkEquipView != null) {
                            mQRCodeLinkEquipView.getAllDeviceName(deviceList);
                        }
                    }
                });
        if (mSubscriptions==null) {
            return;
        }
        mSubscriptions.add(sb);
    }

    /**
     * 获取所有设备类别列表
     */
    public void getAllDeviceType() {
        // This call takes no zone parameter, so the presenter does not filter the type list.
        Subscription sb = mDeviceModel.getDeviceTypeList()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        if (mQRCodeLinkEquipView != null) {
                            mQRCodeLinkEquipView.showLoading();
                        }
                    }
                })
                .doOnTerminate(new Action0() {
                    @Override
                    public void call() {
                        if (mQRCodeLinkEquipView != null) {
                            mQRCodeLinkEquipView.hideLoading();
                        }
                    }
                })
                .subscribe(new Subscriber<List<DeviceTypeVO>>() {
                    @Override
                    public void onCompleted() {
                        if (mQRCodeLinkEquipView != null) {
                            mQRCodeLinkEquipView.hideLoading();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        ErrorHandler.handleError(mQRCodeLinkEquipView, e);
                    }

                    @Override
                    public void onNext(List<DeviceTypeVO> deviceList) {
                        if (mQRCodeLinkEquipView != null) {
                            mQRCodeLinkEquipView.getAllDeviceType(deviceList);
                        }
                    }
                });
        if (mSubscriptions==null) {
            return;
        }
        mSubscriptions.add(sb);
    }

    /**
     * 获取所有设备状态列表
     */
    public void getAllDeviceStatus() {
        // Like getAllDeviceType, this request has no parameters. Its results are DeviceStatusVO
        // entries.
        Subscription sb = mDeviceModel.getDeviceStatusList()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        if (mQRCodeLinkEquipView != null) {
                            mQRCodeLinkEquipView.showLoading();
                        }
                    }
                })
                .doOnTerminate(new Action0() {
                    @Override
                    public void call() {
                        if (mQRCodeLinkEquipView != null) {
                            mQRCodeLinkEquipView.hideLoading();
                        }
                    }
                })
                .subscribe(new Subscriber<List<DeviceStatusVO>>() {
                    @Override
                    public void onCompleted() {
                        if (mQRCodeLinkEquipView != null) {
                            mQRCodeLinkEquipView.hideLoading();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        ErrorHandler.handleError(mQRCodeLinkEquipView, e);
                    }

                    @Override
                    public void onNext(List<DeviceStatusVO> deviceList) {
                        if (mQRCodeLinkEquipView != null) {
                            mQRCodeLinkEquipView.getAllDeviceStatus(deviceList);
                        }
                    }
                });
        if (mSubscriptions==null) {
            return;
        }
        mSubscriptions.add(sb);
    }

    /**
     * 获取所有设备级别列表
     */
    public void getAllDeviceLevel() {
        // Levels come back as plain strings, not value objects, and are passed to the view
        // unchanged.
        Subscription sb = mDeviceModel.getDeviceLevelList()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        if (mQRCodeLinkEquipView != null) {
                            mQRCodeLinkEquipView.showLoading();
                        }
                    }
                })
                .doOnTerminate(new Action0() {
                    @Override
                    public void call() {
                        if (mQRCodeLinkEquipView != null) {
                            mQRCodeLinkEquipView.hideLoading();
                        }
                    }
                })
                .subscribe(new Subscriber<List<String>>() {
                    @Override
                    public void onCompleted() {
                        if (mQRCodeLinkEquipView != null) {
                            mQRCodeLinkEquipView.hideLoading();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        ErrorHandler.handleError(mQRCodeLinkEquipView, e);
                    }

                    @Override
                    public void onNext(List<String> deviceList) {
                        if (mQRCodeLinkEquipView != null) {
                            // The view method names mirror the presenter methods, so each request
                            // has exactly one matching view callback.
                            mQRCodeLinkEquipView.getAllDeviceLevel(deviceList);
                        }
                    }
                });
        if (mSubscriptions==null) {
            return;
        }
        mSubscriptions.add(sb);
    }

    /**
     * Cancels every tracked request so none of their callbacks reach a destroyed view.
     */
    @Override
    public void onDestroy() {
        // Once unsubscribed, the container stays unsubscribed. Any later method call still sends
        // its request, but its subscription is cancelled as soon as it is added.
        if (mSubscriptions != null && !mSubscriptions.isUnsubscribed()) {
            mSubscriptions.unsubscribe();
        }
    }
}

/*
 * Supplies the DeviceMaintainView with device statuses, device level strings and a WBStep looked
 * up by zone, type and equipment name, each fetched from DeviceModel. Every method subscribes a
 * fresh chain that sends the request on the IO scheduler and calls back on the main thread. The
 * chain shows the loading indicator on subscribe, hides it when the request ends, and then adds
 * the subscription to one CompositeSubscription. onDestroy cancels that composite, ending all
 * pending requests at once.
 */
package com.quadevio.guanjiaxiaomei.ui.device.mvp;

import com.quadevio.guanjiaxiaomei.data.base.IPresenter;
import com.quadevio.guanjiaxiaomei.data.entitys.device.DeviceStatusVO;
import com.quadevio.guanjiaxiaomei.data.entitys.device.WBStep;
import com.quadevio.guanjiaxiaomei.data.model.DeviceModel;
import com.quadevio.guanjiaxiaomei.data.okhttp.exception.ErrorHandler;
import com.quadevio.guanjiaxiaomei.ui.device.mvp.view.DeviceMaintainView;

import java.util.List;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class DeviceMaintainPresenter implements IPresenter {
    private DeviceMaintainView mMaintainView;

    private CompositeSubscription mSubscriptions;
    private DeviceModel mDeviceModel;


    public DeviceMaintainPresenter(DeviceMaintainView listView) {
        this.mMaintainView = listView;

        mSubscriptions = new CompositeSubscription();
        mDeviceModel = new DeviceModel();
    }

    /**
     * Uses the same model call as DeviceAddPresenter.getDeviceStatusList; only the view callback,
     * getAllDeviceStatus, differs.
     */
    public void getAllDeviceStatus() {
        Subscription sb = mDeviceModel.getDeviceStatusList()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        if (mMaintainView != null) {
                            mMaintainView.showLoading();
                        }
                    }
                })
                .doOnTerminate(new Action0() {
                    @Override
                    public void call() {
                        if (mMaintainView != null) {
                            mMaintainView.hideLoading();
                        }

                    }
                })
                .subscribe(new Subscriber<List<DeviceStatusVO>>() {
                    @Override
                    public void onCompleted() {
                        // If two of these methods run at once, whichever finishes first hides the
                        // shared indicator while the other request is still pending, since each
                        // chain shows and hides it on its own.
                        if (mMaintainView != null) {
                            mMaintainView.hideLoading();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        ErrorHandler.handleError(mMaintainView, e);
                    }

                    @Override
                    public void onNext(List<DeviceStatusVO> deviceList) {
                        // Forwards each emitted status list to the view unchanged.
                        if (mMaintainView != null) {
                            mMaintainView.getAllDeviceStatus(deviceList);
                        }
                    }
                });

        if (mSubscriptions != null) {
            mSubscriptions.add(sb);
        }
    }

    /**
     * The level list that DeviceAddPresenter receives as ArrayList<String> is taken here through
     * the wider List<String> type, which subscribe accepts because it takes a subscriber of any
     * supertype of the emitted type.
     */
    public void getAllDeviceLevel() {
        Subscription sb = mDeviceModel.getDeviceLevelList()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        if (mMaintainView != null) {
                            mMaintainView.showLoading();
                        }
                    }
                })
                .doOnTerminate(new Action0() {
                    @Override
                    public void call() {
                        if (mMaintainView != null) {
                            mMaintainView.hideLoading();
                        }

                    }
                })
                .subscribe(new Subscriber<List<String>>() {
                    @Override
                    public void onCompleted() {
                        if (mMaintainView != null) {
                            mMaintainView.hideLoading();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        ErrorHandler.handleError(mMaintainView, e);
                    }

                    @Override
                    public void onNext(List<String> deviceList) {
                        if (mMaintainView != null) {
                            mMaintainView.getAllDeviceLevel(deviceList);
                        }
                    }
                });

        if (mSubscriptions != null) {
            mSubscriptions.add(sb);
        }
    }
    /**
     * zoneId, type and equipName go to the model exactly as given, nulls included; unlike
     * DeviceListPresenter, the zone id is supplied by the caller rather than read from LoginUtils.
     */
    public void getStepList(Integer zoneId, Integer type, String equipName) {
        Subscription sb = mDeviceModel.getStepList(zoneId,type,equipName)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        if (mMaintainView != null) {
                            mMaintainView.showLoading();
                        }
                    }
                })
                .doOnTerminate(new Action0() {
                    @Override
                    public void call() {
                        if (mMaintainView != null) {
                            mMaintainView.hideLoading();
                        }

                    }
                })
                .subscribe(new Subscriber<WBStep>() {
                    @Override
                    public void onCompleted() {
                        if (mMaintainView != null) {
                            mMaintainView.hideLoading();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        ErrorHandler.handleError(mMaintainView, e);
                    }

                    @Override
                    public void onNext(WBStep deviceList) {
                        if (mMaintainView != null) {
                            // Each emitted WBStep, a single object rather than a list despite the
                            // parameter name, is passed to the view's getStepList.
                            mMaintainView.getStepList(deviceList);
                        }
                    }
                });

        if (mSubscriptions != null) {
            mSubscriptions.add(sb);
        }
    }

    /**
     * Unsubscribing is final: the composite stays unsubscribed. A load method called afterwards
     * still starts its request and shows the indicator, then add cancels it right away.
     * doOnTerminate never fires in that case, so the indicator is not hidden by this presenter.
     */
    @Override
    public void onDestroy() {
        if (mSubscriptions != null && !mSubscriptions.isUnsubscribed()) {
            mSubscriptions.unsubscribe();
        }
    }
}

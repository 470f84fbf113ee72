/*
 * Loads three option lists from DeviceModel (device types, device statuses and level strings) and
 * hands each to the matching DevieAddView callback. Every load method builds the same RxJava 1
 * chain: the request runs on the IO scheduler, results come back on the Android main thread, the
 * view's loading indicator is shown on subscribe and hidden on termination, and errors go to
 * ErrorHandler. Each subscription joins one CompositeSubscription shared by all three methods, and
 * onDestroy cancels that composite, so the owner should call onDestroy when the view goes away.
 */
package com.quadevio.guanjiaxiaomei.ui.device.mvp;

import com.quadevio.guanjiaxiaomei.data.base.IPresenter;
import com.quadevio.guanjiaxiaomei.data.entitys.device.DeviceStatusVO;
import com.quadevio.guanjiaxiaomei.data.entitys.device.DeviceTypeVO;
import com.quadevio.guanjiaxiaomei.data.model.DeviceModel;
import com.quadevio.guanjiaxiaomei.data.okhttp.exception.ErrorHandler;
import com.quadevio.guanjiaxiaomei.ui.device.mvp.view.DevieAddView;

import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class DeviceAddPresenter implements IPresenter {
    private DevieAddView mdevieAddView;

    /**
     * Holds every subscription the load methods start so that onDestroy can cancel them in one
     * call; it is only assigned in the constructor, so the null checks before add are always true.
     */
    private CompositeSubscription mSubscriptions;
    private DeviceModel mDeviceModel;


    public DeviceAddPresenter(DevieAddView devieAddView) {
        this.mdevieAddView = devieAddView;

        mSubscriptions = new CompositeSubscription();
        mDeviceModel = new DeviceModel();
    }

    public void getDeviceTypeList() {
        // subscribeOn moves the model's request to the IO scheduler and observeOn delivers results
        // on the main thread, so the view callbacks below may touch UI widgets.
        Subscription sb = mDeviceModel.getDeviceTypeList()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(new Action0() {
                    // Runs when subscribe is invoked, on the calling thread because it sits after
                    // subscribeOn, so showLoading happens before the request starts.
                    @Override
                    public void call() {
                        if (mdevieAddView != null) {
                            mdevieAddView.showLoading();
                        }
                    }
                })
                .doOnTerminate(new Action0() {
                    // Fires just before onCompleted or onError reaches the subscriber, but not
                    // when the subscription is cancelled, so a request cut off by onDestroy never
                    // calls hideLoading.
                    @Override
                    public void call() {
                        if (mdevieAddView != null) {
                            mdevieAddView.hideLoading();
                        }

                    }
                })
                .subscribe(new Subscriber<List<DeviceTypeVO>>() {
                    // On success hideLoading runs both from doOnTerminate and here, so the view's
                    // hideLoading must accept being called twice in a row.
                    @Override
                    public void onCompleted() {
                        if (mdevieAddView != null) {
                            mdevieAddView.hideLoading();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The view is passed to ErrorHandler without a null check, unlike the
                        // other callbacks; hiding the indicator on error is left to doOnTerminate.
                        ErrorHandler.handleError(mdevieAddView, e);
                    }

                    @Override
                    public void onNext(List<DeviceTypeVO> typeList) {
                        // Each emitted list is forwarded unchanged, an empty one included.
                        if (mdevieAddView != null) {
                            mdevieAddView.getDeviceTypeList(typeList);
                        }

                    }
                });

        // The subscription is registered only after subscribe has already started the request; the
        // composite serves to cancel it later, not to start it.
        if (mSubscriptions != null) {
            mSubscriptions.add(sb);
        }
    }

    /**
     * Same chain as getDeviceTypeList, with device statuses delivered to the view's
     * getDeviceStatusList.
     */
    public void getDeviceStatusList() {
        Subscription sb = mDeviceModel.getDeviceStatusList()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        if (mdevieAddView != null) {
                            mdevieAddView.showLoading();
                        }
                    }
                })
                .doOnTerminate(new Action0() {
                    @Override
                    public void call() {
                        if (mdevieAddView != null) {
                            mdevieAddView.hideLoading();
                        }
                    }
                })
                .subscribe(new Subscriber<List<DeviceStatusVO>>() {
                    @Override
                    public void onCompleted() {
                        if (mdevieAddView != null) {
                            mdevieAddView.hideLoading();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        ErrorHandler.handleError(mdevieAddView, e);
                    }

                    @Override
                    public void onNext(List<DeviceStatusVO> statusList) {
                        if (mdevieAddView != null) {
                            mdevieAddView.getDeviceStatusList(statusList);
                        }
                    }
                });

        if (mSubscriptions != null) {
            mSubscriptions.add(sb);
        }
    }


    /**
     * Same chain again for level values, which arrive as an ArrayList of strings rather than
     * entity objects.
     */
    public void getDeviceLevelList() {
        Subscription sb = mDeviceModel.getDeviceLevelList()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        if (mdevieAddView != null) {
                            mdevieAddView.showLoading();
                        }
                    }
                })
                .doOnTerminate(new Action0() {
                    @Override
                    public void call() {
                        if (mdevieAddView != null) {
                            mdevieAddView.hideLoading();
                        }

                    }
                })
                .subscribe(new Subscriber<ArrayList<String>>() {
                    @Override
                    public void onCompleted() {
                        if (mdevieAddView != null) {
                            mdevieAddView.hideLoading();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        ErrorHandler.handleError(mdevieAddView, e);
                    }

                    @Override
                    public void onNext(ArrayList<String> levelList) {
                        if (mdevieAddView != null) {
                            mdevieAddView.getDeviceLevelList(levelList);
                        }

                    }
                });

        if (mSubscriptions != null) {
            mSubscriptions.add(sb);
        }
    }

    /**
     * Stops pending requests from delivering further callbacks to the view; the isUnsubscribed
     * check makes a second call do nothing, and the composite is never recreated.
     */
    @Override
    public void onDestroy() {
        if (mSubscriptions != null && !mSubscriptions.isUnsubscribed()) {
            mSubscriptions.unsubscribe();
        }
    }
}

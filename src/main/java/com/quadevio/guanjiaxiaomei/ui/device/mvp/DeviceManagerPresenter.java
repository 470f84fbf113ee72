/*
 * Fetches device data for the device screens and pushes each result to one DeviceManagerView: a
 * zone's device list, its per-location counts and its device names, the type, status and level
 * lists, and a device's lost-state update. Every public method takes the same path: DeviceModel
 * builds an Observable, the work is subscribed on RxJava's IO scheduler, and results come back on
 * the Android main thread. The view's loading indicator is shown on subscribe and hidden on
 * termination, and failures go to ErrorHandler together with the view. All subscriptions are kept
 * in one CompositeSubscription that onDestroy cancels, so requests have to be started before
 * onDestroy.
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
import com.quadevio.guanjiaxiaomei.ui.device.mvp.view.DeviceManagerView;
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
 * 设备相关presenter
 */
public class DeviceManagerPresenter implements IPresenter {

    /**
     * Receives every result and every showLoading/hideLoading call; each callback checks it for
     * null, so a presenter built with a null view still runs its requests but skips the view
     * calls.
     */
    private DeviceManagerView mManagerView;
    /**
     * Holds every request's Subscription so onDestroy can cancel them together; once it is
     * unsubscribed, any Subscription added later is unsubscribed at once.
     */
    private CompositeSubscription mSubscriptions;
    /**
     * Source of every Observable used here; each presenter creates its own instance.
     */
    private DeviceModel mDeviceModel;

    /**
     * The composite and the model are created up front, so every request method can add to them
     * without any further setup.
     */
    public DeviceManagerPresenter(DeviceManagerView managerView) {
        this.mManagerView = managerView;
        this.mSubscriptions = new CompositeSubscription();
        this.mDeviceModel = new DeviceModel();
    }

    /**
     * 设备列表
     */
    public void getDeviceList(int zoneId) {
        // The model takes its request parameters as a name-to-value map; here it holds only
        // zoneId, which is why the initial capacity is 1.
        Map<String, Integer> map = new HashMap<>(1);
        map.put("zoneId", zoneId);
        // subscribeOn moves the model's work to the IO pool. observeOn moves every later callback,
        // including doOnTerminate and the Subscriber, to the main thread, where the view may be
        // touched.
        Subscription sb = mDeviceModel.getDeviceList(map).
                subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread()).
                doOnSubscribe(new Action0() {
                    // doOnSubscribe comes after both scheduler operators, so showLoading runs
                    // synchronously on the thread that calls getDeviceList, before the request
                    // starts.
                    @Override
                    public void call() {
                        if (mManagerView != null) {
                            mManagerView.showLoading();
                        }
                    }
                }).doOnTerminate(new Action0() {
                    // doOnTerminate fires on the main thread before onCompleted or onError reaches
                    // the Subscriber; on an error it is the only place the indicator is hidden,
                    // since onError only delegates.
                    @Override
                    public void call() {
                        if (mManagerView != null) {
                            mManagerView.hideLoading();
                        }
                    }
                }).subscribe(new Subscriber<List<DeviceVO>>() {
            // On success hideLoading runs a second time after doOnTerminate, so the view's
            // hideLoading has to tolerate repeated calls.
            @Override
            public void onCompleted() {
                if (mManagerView != null) {
                    mManagerView.hideLoading();
                }
            }

            // Showing the error is left to ErrorHandler, which receives the view field as it is,
            // without the null check the other callbacks use.
            @Override
            public void onError(Throwable e) {
                ErrorHandler.handleError(mManagerView, e);
            }


            // Each emitted list goes to the view unchanged; an empty list is passed on like any
            // other.
            @Override
            public void onNext(List<DeviceVO> deviceList) {
                if (mManagerView != null) {
                    mManagerView.getDeviceList(deviceList);
                }
            }
        });
        // Registering the subscription lets onDestroy cancel a request that is still in flight; by
        // this point subscribe has already started the request.
        if (mSubscriptions != null) mSubscriptions.add(sb);
    }

    /**
     * 展示所有设备的位置统计情况
     */
    public void getAllDeviceLocation(int zoneId) {
        // Same request shape as getDeviceList; only the model call differs, and the view receives
        // per-location entries.
        Map<String, Integer> map = new HashMap<>(1);
        map.put("zoneId", zoneId);
        Subscription sb = mDeviceModel.getAllDeviceLocation(map).
                subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread()).
                doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        if (mManagerView != null) {
                            mManagerView.showLoading();
                        }
                    }
                }).doOnTerminate(new Action0() {
                    @Override
                    public void call() {
                        if (mManagerView != null) {
                            mManagerView.hideLoading();
                        }
                    }
                }).subscribe(new Subscriber<List<DeviceAddressVO>>() {
            @Override
            public void onCompleted() {
                if (mManagerView != null) {
                    mManagerView.hideLoading();
                }
            }

            @Override
            public void onError(Throwable e) {
                ErrorHandler.handleError(mManagerView, e);
            }

            @Override
            public void onNext(List<DeviceAddressVO> deviceList) {
                // Location entries go to the view's getAllDeviceLocation, so each result type
                // keeps its own view callback.
                if (mManagerView != null) {
                    mManagerView.getAllDeviceLocation(deviceList);
                }
            }
        });
        if (mSubscriptions != null) mSubscriptions.add(sb);
    }

    /**
     * 展示所有设备名称
     */
    public void getAllDeviceName(int zoneId) {
        // Uses the same zoneId-only map as the other zone queries.
        Map<String, Integer> map = new HashMap<>(1);
        map.put("zoneId", zoneId);
        // Names are loaded through getDeviceNameList and handed to the view's getAllDeviceName.
        Subscription sb = mDeviceModel.getDeviceNameList(map).
                subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread()).
                doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        if (mManagerView != null) {
                            mManagerView.showLoading();
                        }
                    }
                }).doOnTerminate(new Action0() {
                    @Override
                    public void call() {
                        if (mManagerView != null) {
                            mManagerView.hideLoading();
                        }
                    }
                }).subscribe(new Subscriber<List<DeviceNameVO>>() {
            @Override
            public void onCompleted() {
                if (mManagerView != null) {
                    mManagerView.hideLoading();
                }
            }

            @Override
            public void onError(Throwable e) {
                ErrorHandler.handleError(mManagerView, e);
            }

            @Override
            public void onNext(List<DeviceNameVO> deviceList) {
                if (mManagerView != null) {
                    mManagerView.getAllDeviceName(deviceList);
                }
            }
        });
        if (mSubscriptions != null) mSubscriptions.add(sb);
    }

    /**
     * 获取设备数据类型
     */
    public void getAllDeviceType() {
        // The model call takes no parameters here, so no map is built; the pipeline and loading
        // handling match the zone queries.
        Subscription sb = mDeviceModel.getDeviceTypeList().
                subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread()).
                doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        if (mManagerView != null) {
                            mManagerView.showLoading();
                        }
                    }
                }).doOnTerminate(new Action0() {
                    @Override
                    public void call() {
                        if (mManagerView != null) {
                            mManagerView.hideLoading();
                        }
                    }
                }).subscribe(new Subscriber<List<DeviceTypeVO>>() {
            @Override
            public void onCompleted() {
                if (mManagerView != null) {
                    mManagerView.hideLoading();
                }
            }

            @Override
            public void onError(Throwable e) {
                ErrorHandler.handleError(mManagerView, e);
            }

            @Override
            public void onNext(List<DeviceTypeVO> deviceList) {
                if (mManagerView != null) {
                    mManagerView.getAllDeviceType(deviceList);
                }
            }
        });
        if (mSubscriptions != null) mSubscriptions.add(sb);
    }

    /**
     * 获取设备状态列表
     */
    public void getAllDeviceStatus() {
        // Status list request with no parameters, delivered to the view's getAllDeviceStatus.
        Subscription sb = mDeviceModel.getDeviceStatusList().
                subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread()).
                doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        if (mManagerView != null) {
                            mManagerView.showLoading();
                        }
                    }
                }).doOnTerminate(new Action0() {
                    @Override
                    public void call() {
                        if (mManagerView != null) {
                            mManagerView.hideLoading();
                        }
                    }
                }).subscribe(new Subscriber<List<DeviceStatusVO>>() {
            @Override
            public void onCompleted() {
                if (mManagerView != null) {
                    mManagerView.hideLoading();
                }
            }

            @Override
            public void onError(Throwable e) {
                ErrorHandler.handleError(mManagerView, e);
            }

            @Override
            public void onNext(List<DeviceStatusVO> deviceList) {
                if (mManagerView != null) {
                    mManagerView.getAllDeviceStatus(deviceList);
                }
            }
        });
        if (mSubscriptions != null) mSubscriptions.add(sb);
    }

    /**
     * 获取设备等级列表
     */
    public void getAllDeviceLevel() {
        // Levels arrive as plain strings rather than value objects and are passed unchanged to
        // getAllDeviceLevel.
        Subscription sb = mDeviceModel.getDeviceLevelList().
                subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread()).
                doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        if (mManagerView != null) {
                            mManagerView.showLoading();
                        }
                    }
                }).doOnTerminate(new Action0() {
                    @Override
                    public void call() {
                        if (mManagerView != null) {
                            mManagerView.hideLoading();
                        }
                    }
                }).subscribe(new Subscriber<List<String>>() {
            @Override
            public void onCompleted() {
                if (mManagerView != null) {
                    mManagerView.hideLoading();
                }
            }

            @Override
            public void onError(Throwable e) {
                ErrorHandler.handleError(mManagerView, e);
            }

            @Override
            public void onNext(List<String> deviceList) {
                if (mManagerView != null) {
                    mManagerView.getAllDeviceLevel(deviceList);
                }
            }
        });
        if (mSubscriptions != null) mSubscriptions.add(sb);
    }

    /**
     * 更新设备的遗失状态
     */
    public void upDateDeviceLoseState(final long equipmentId, final String checkType) {
        // The zone comes from the logged-in user through LoginUtils rather than from the caller,
        // and the numeric equipment id is sent as a string.
        Subscription sb = mDeviceModel.upDateDeviceLoseState(LoginUtils.getInstance().getZoneId(),
                String.valueOf(equipmentId), checkType).
                subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread()).
                doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        if (mManagerView != null) mManagerView.showLoading();
                    }
                }).doOnTerminate(new Action0() {
                    @Override
                    public void call() {
                        if (mManagerView != null) mManagerView.hideLoading();
                    }
                }).subscribe(new Subscriber<Result>() {
                    @Override
                    public void onCompleted() {
                        if (mManagerView != null) {
                            mManagerView.hideLoading();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        ErrorHandler.handleError(mManagerView, e);
                    }

                    // equipmentId and checkType are final because this anonymous Subscriber
                    // captures them; they are echoed back so the view can tell which device and
                    // check the Result belongs to.
                    @Override
                    public void onNext(Result result) {
                        if (mManagerView != null) {
                            // The Result is passed on without checking its code, so deciding
                            // success or failure is left to the view's checkResult.
                            mManagerView.checkResult(equipmentId, checkType, result);
                        }
                    }
                });
        if (mSubscriptions != null) mSubscriptions.add(sb);
    }

    @Override
    public void onDestroy() {
        // Cancels every registered request so that no callback reaches the view afterwards; the
        // isUnsubscribed check makes a repeated call do nothing.
        if (mSubscriptions != null && !mSubscriptions.isUnsubscribed()) {
            mSubscriptions.unsubscribe();
        }
    }
}

/*
 * Serves an editor view for a single device: it loads that device's details by id, loads the
 * device type list, and deletes a device by id, all through DeviceModel. The three operations
 * share one pattern: the request runs on the IO scheduler, callbacks arrive on the main thread,
 * and the loading indicator is shown on subscribe and hidden on termination. Each operation
 * registers its subscription in the CompositeSubscription that onDestroy cancels. Only the delete
 * call inspects the server's Result itself; the two loads pass their decoded objects straight to
 * the view.
 */
package com.quadevio.guanjiaxiaomei.ui.device.mvp;

import com.quadevio.guanjiaxiaomei.data.base.IPresenter;
import com.quadevio.guanjiaxiaomei.data.entitys.device.DeviceTypeVO;
import com.quadevio.guanjiaxiaomei.data.entitys.device.DeviceVO;
import com.quadevio.guanjiaxiaomei.data.model.DeviceModel;
import com.quadevio.guanjiaxiaomei.data.okhttp.engin.Result;
import com.quadevio.guanjiaxiaomei.data.okhttp.exception.ErrorHandler;
import com.quadevio.guanjiaxiaomei.ui.device.mvp.view.DeviceEditorView;
import com.quadevio.guanjiaxiaomei.util.StringUtils;

import java.util.List;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class DeviceEditorPresenter implements IPresenter {
    private DeviceEditorView mDeviceEditorView;

    /**
     * Shared by all three operations; onDestroy unsubscribes it once and it is never replaced, so
     * any call made after that is cancelled as soon as it is added.
     */
    private CompositeSubscription mSubscriptions;
    private DeviceModel mDeviceModel;


    public DeviceEditorPresenter(DeviceEditorView deviceEditorView) {
        this.mDeviceEditorView = deviceEditorView;

        mSubscriptions = new CompositeSubscription();
        mDeviceModel = new DeviceModel();
    }

    /**
     * equipId is passed to the model as given, with no null check here.
     */
    public void getDeviceDetail(Long equipId) {
        Subscription sb = mDeviceModel.getDeviceDetail(equipId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        if (mDeviceEditorView != null) {
                            mDeviceEditorView.showLoading();
                        }
                    }
                })
                .doOnTerminate(new Action0() {
                    @Override
                    public void call() {
                        if (mDeviceEditorView != null) {
                            mDeviceEditorView.hideLoading();
                        }
                    }
                })
                .subscribe(new Subscriber<DeviceVO>() {
                    // doOnTerminate has already hidden the indicator by the time this runs, so on
                    // success hideLoading is called twice and the view must tolerate that.
                    @Override
                    public void onCompleted() {
                        if (mDeviceEditorView != null) {
                            mDeviceEditorView.hideLoading();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Any error signalled by the model's observable lands here instead of in
                        // onNext; the indicator was already hidden by doOnTerminate.
                        ErrorHandler.handleError(mDeviceEditorView, e);
                    }

                    @Override
                    public void onNext(DeviceVO device) {
                        if (mDeviceEditorView != null) {
                            // Each emitted DeviceVO is forwarded as is; if the view reference is
                            // null the result is dropped without any message.
                            mDeviceEditorView.getDeviceDetail(device);
                        }
                    }
                });

        if (mSubscriptions != null) {
            mSubscriptions.add(sb);
        }
    }

    /**
     * Identical chain to DeviceAddPresenter.getDeviceTypeList, delivering the types to this editor
     * view instead.
     */
    public void getDeviceTypeList() {
        Subscription sb = mDeviceModel.getDeviceTypeList()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        if (mDeviceEditorView != null) {
                            mDeviceEditorView.showLoading();
                        }
                    }
                })
                .doOnTerminate(new Action0() {
                    @Override
                    public void call() {
                        if (mDeviceEditorView != null) {
                            mDeviceEditorView.hideLoading();
                        }

                    }
                })
                .subscribe(new Subscriber<List<DeviceTypeVO>>() {
                    @Override
                    public void onCompleted() {
                        if (mDeviceEditorView != null) {
                            mDeviceEditorView.hideLoading();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        ErrorHandler.handleError(mDeviceEditorView, e);
                    }

                    @Override
                    public void onNext(List<DeviceTypeVO> typeList) {
                        if (mDeviceEditorView != null) {
                            mDeviceEditorView.getDeviceTypeList(typeList);
                        }

                    }
                });

        if (mSubscriptions != null) {
            mSubscriptions.add(sb);
        }
    }


    /**
     * equipmentId is declared final but is not read inside the callbacks; the model answers with a
     * raw Result rather than a decoded entity, so success has to be judged from its code.
     */
    public void delDeviceById(final Integer equipmentId) {
        Subscription sb = mDeviceModel.delDeviceById(equipmentId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        if (mDeviceEditorView != null) {
                            mDeviceEditorView.showLoading();
                        }
                    }
                })
                .doOnTerminate(new Action0() {
                    @Override
                    public void call() {
                        if (mDeviceEditorView != null) {
                            mDeviceEditorView.hideLoading();
                        }

                    }
                })
                .subscribe(new Subscriber<Result>() {
                    @Override
                    public void onCompleted() {
                        if (mDeviceEditorView != null) {
                            mDeviceEditorView.hideLoading();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        ErrorHandler.handleError(mDeviceEditorView, e);
                    }

                    @Override
                    public void onNext(Result result) {
                        if (mDeviceEditorView != null) {
                            // A Result that arrives without an error can still carry a failure
                            // code: isResponseOK decides, and any other code is shown through
                            // showError with the server's code and message instead of
                            // delDeviceSuccess.
                            if (StringUtils.isResponseOK(result.code)) {
                                mDeviceEditorView.delDeviceSuccess();
                            } else {
                                mDeviceEditorView.showError(result.code, result.msg);
                            }
                        }
                    }
                });

        if (mSubscriptions != null) {
            mSubscriptions.add(sb);
        }
    }

    /**
     * Cancelling here only drops the callback for an in-flight delete; a delete request already
     * sent is not withdrawn by unsubscribing.
     */
    @Override
    public void onDestroy() {
        if (mSubscriptions != null && !mSubscriptions.isUnsubscribed()) {
            mSubscriptions.unsubscribe();
        }
    }
}

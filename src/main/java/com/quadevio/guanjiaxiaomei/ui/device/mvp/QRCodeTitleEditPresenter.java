/*
 * Loads a QR code's details and saves a new title for it through DeviceModel, and reports each
 * outcome to a QRCodeTitleEditView. Both request methods follow the same path. The request runs on
 * the IO scheduler and its results arrive on the Android main thread. A loading indicator is shown
 * when the request is subscribed and hidden when it terminates, and errors are passed to
 * ErrorHandler. Each subscription goes into one shared CompositeSubscription, and onDestroy
 * cancels that composite as a whole.
 */
package com.quadevio.guanjiaxiaomei.ui.device.mvp;

import com.quadevio.guanjiaxiaomei.data.base.IPresenter;
import com.quadevio.guanjiaxiaomei.data.entitys.device.QrDetails;
import com.quadevio.guanjiaxiaomei.data.model.DeviceModel;
import com.quadevio.guanjiaxiaomei.data.okhttp.engin.Result;
import com.quadevio.guanjiaxiaomei.data.okhttp.exception.ErrorHandler;
import com.quadevio.guanjiaxiaomei.ui.device.mvp.view.QRCodeTitleEditView;
import com.quadevio.guanjiaxiaomei.util.StringUtils;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * 编辑二维码标题
 */
public class QRCodeTitleEditPresenter implements IPresenter {

    /**
     * Every callback checks this for null before calling it, and ErrorHandler receives it as is.
     */
    private QRCodeTitleEditView mQRCodeTitleEditView;
    /**
     * Collects every request subscription so onDestroy can cancel them all in one call.
     */
    private CompositeSubscription mSubscriptions;
    /**
     * Created once in the constructor and used as the source of both request Observables.
     */
    private DeviceModel mDeviceModel;

    public QRCodeTitleEditPresenter(QRCodeTitleEditView mQRCodeTitleEditView) {
        this.mQRCodeTitleEditView = mQRCodeTitleEditView;
        this.mSubscriptions = new CompositeSubscription();
        this.mDeviceModel = new DeviceModel();
    }


    /**
     * Fetches the details of QR code qrId; a success reaches the view through getQrDetails.
     */
    public void getQrDetailsById(int qrId) {
        Subscription sb =
                mDeviceModel.getQrDetails(qrId)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .doOnSubscribe(new Action0() {
                            @Override
                            public void call() {
                                if (mQRCodeTitleEditView != null)
                                    mQRCodeTitleEditView.showLoading();
                            }
                        })
                        .doOnTerminate(new Action0() {
                            @Override
                            public void call() {
                                if (mQRCodeTitleEditView != null)
                                    mQRCodeTitleEditView.hideLoading();
                            }
                        })
                        .subscribe(new Subscriber<QrDetails>() {
                            @Override
                            public void onCompleted() {
                                if (mQRCodeTitleEditView != null)
                                    mQRCodeTitleEditView.hideLoading();
                            }

                            @Override
                            public void onError(Throwable e) {
                                ErrorHandler.handleError(mQRCodeTitleEditView, e);
                            }

                            @Override
                            public void onNext(QrDetails deviceList) {
                                if (mQRCodeTitleEditView != null)
                                    mQRCodeTitleEditView.getQrDetails(deviceList);
                            }
                        });
        // Registering the subscription lets onDestroy cancel it if the screen closes mid-request.
        if (mSubscriptions != null)
            mSubscriptions.add(sb);

    }

    /**
     * Sends qrTitle as the new title of QR code qrId; the view learns the outcome from the
     * response code, not from onCompleted.
     */
    public void updateQrTitle(Integer qrId, String qrTitle) {
        Subscription sb =
                mDeviceModel.updateQrTitle(qrId, qrTitle)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .doOnSubscribe(new Action0() {
                            @Override
                            public void call() {
                                if (mQRCodeTitleEditView != null)
                                    mQRCodeTitleEditView.showLoading();
                            }
                        })
                        .doOnTerminate(new Action0() {
                            @Override
                            public void call() {
                                if (mQRCodeTitleEditView != null)
                                    mQRCodeTitleEditView.hideLoading();
                            }
                        })
                        .subscribe(new Subscriber<Result>() {
                            @Override
                            public void onCompleted() {
                                if (mQRCodeTitleEditView != null)
                                    mQRCodeTitleEditView.hideLoading();
                            }

                            @Override
                            public void onError(Throwable e) {
                                ErrorHandler.handleError(mQRCodeTitleEditView, e);
                            }

                            @Override
                            public void onNext(Result result) {
                                // The else binds to the inner if, so nothing happens when the view
                                // is null; otherwise the outcome depends on the code check, and a
                                // rejected code passes its code and msg to showError.
                                if (mQRCodeTitleEditView != null)
                                    if (StringUtils.isResponseOK(result.code))
                                        mQRCodeTitleEditView.updateSuccess();
                                    else
                                        mQRCodeTitleEditView.showError(result.code, result.msg);
                            }
                        });

        if (mSubscriptions != null)
            mSubscriptions.add(sb);
    }

    /**
     * Cancels every request added so far, so no callback reaches the view after the screen is
     * gone.
     */
    @Override
    public void onDestroy() {
        //在这里取消掉请求接口
        if (mSubscriptions != null && !mSubscriptions.isUnsubscribed()) {
            // An RxJava 1 CompositeSubscription stays unsubscribed, so any request made after this
            // is cancelled as soon as it is added.
            mSubscriptions.unsubscribe();
        }
    }

}

/*
 * Drives the verification screen. Each public method takes an Observable from VerificationModel,
 * runs it on the io scheduler, delivers on the Android main thread and routes the Result to
 * VerificationView. Every Subscription joins one CompositeSubscription, so onDestroy cancels all
 * pending requests together.
 */
package com.quadevio.guanjiaxiaomei.ui.verification.mvp;

import com.quadevio.guanjiaxiaomei.data.base.IPresenter;
import com.quadevio.guanjiaxiaomei.data.okhttp.engin.Result;
import com.quadevio.guanjiaxiaomei.data.okhttp.exception.ErrorHandler;
import com.quadevio.guanjiaxiaomei.ui.verification.model.VerificationDTO;

import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class VerificationPresenter implements IPresenter {
    private VerificationView mView;
    private CompositeSubscription mSubscriptions;
    private VerificationModel mModel;

    public VerificationPresenter(VerificationView view){
        mView = view;
        mSubscriptions = new CompositeSubscription();
        mModel = new VerificationModel();
    }

    public void getGJDetail(Integer maOrderId, Integer zoneId){
        Subscription subscription = mModel.getGJDetail(maOrderId, zoneId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Result<VerificationDTO>>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(Result<VerificationDTO> verificationDTOResult) {
                // Example: code "111111" sends data to showDetail, while code "500" sends "500"
                // and the message to showError.
                if(verificationDTOResult.code.equals("111111")){
                    mView.showDetail(verificationDTOResult.data);
                }else {
                    mView.showError(verificationDTOResult.code, verificationDTOResult.msg);
                }
            }
        });
        // If onDestroy already ran, the unsubscribed composite cancels this request as soon as it
        // is added.
        if(mSubscriptions != null)
            mSubscriptions.add(subscription);
    }

    public void checkOrder(Integer maOrderId){
        Subscription subscription = mModel.checkOrder(maOrderId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Result>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Failures raised by the request stream go to ErrorHandler together with
                        // the view.
                        ErrorHandler.handleError(mView, e);
                    }

                    @Override
                    public void onNext(Result result) {
                        // Both conditions must hold, so code "111111" with data false still ends
                        // in showError with that code and the server's message.
                        if(result.code.equals("111111") && (Boolean)result.data){
                            mView.showSuccess();
                        }else {
                            mView.showError(result.code, result.msg);
                        }
                    }
                });
        if(mSubscriptions != null) {
            mSubscriptions.add(subscription);
        }
    }

    @Override
    public void onDestroy() {
        // Unsubscribing cancels every collected request and stops further view callbacks, and the
        // composite cannot collect new ones afterwards.
        if (mSubscriptions != null && !mSubscriptions.isUnsubscribed()) {
            mSubscriptions.unsubscribe();
        }
    }
}

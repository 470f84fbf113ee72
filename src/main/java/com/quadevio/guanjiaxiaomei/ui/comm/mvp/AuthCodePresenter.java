/*
 * Sends a phone number and verification code through LoginModel.reSetPwdInit to begin a password
 * reset. The request runs on an IO thread, and its outcome reaches an AuthCodeView on the Android
 * main thread. Each request's Subscription joins a CompositeSubscription that onDestroy cancels,
 * so onDestroy belongs in the view's teardown.
 */
package com.quadevio.guanjiaxiaomei.ui.comm.mvp;

import com.quadevio.guanjiaxiaomei.data.base.IPresenter;
import com.quadevio.guanjiaxiaomei.data.model.LoginModel;
import com.quadevio.guanjiaxiaomei.data.okhttp.engin.Result;
import com.quadevio.guanjiaxiaomei.data.okhttp.exception.ErrorHandler;
import com.quadevio.guanjiaxiaomei.ui.comm.mvp.view.AuthCodeView;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class AuthCodePresenter implements IPresenter{

    private AuthCodeView mAuthView;
    /**
     * Holds every request started by reSetInit. Once onDestroy unsubscribes it, RxJava cancels any
     * subscription added later at the moment it is added.
     */
    private CompositeSubscription mSubscriptions;
    private LoginModel mLoginModle;

    public AuthCodePresenter(AuthCodeView authView) {
        mAuthView = authView;

        mSubscriptions = new CompositeSubscription();

        mLoginModle = new LoginModel();
    }

    public void reSetInit(String phoneNum,String code){
        Subscription sb = mLoginModle.reSetPwdInit(phoneNum,code)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        if (mAuthView != null) {
                            mAuthView.showLoading();
                        }
                    }
                }).doOnTerminate(new Action0() {
                    @Override
                    public void call() {
                        if (mAuthView != null) {
                            mAuthView.hideLoading();
                        }
                    }
                }).subscribe(new Subscriber<Result>() {
                    @Override
                    public void onCompleted() {
                        if (null != mAuthView) {
                            mAuthView.hideLoading();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Errors skip onNext, so the view gets reSetInitResult only for a
                        // successful response.
                        ErrorHandler.handleError(mAuthView, e);
                    }

                    @Override
                    public void onNext(Result result) {
                        mAuthView.reSetInitResult(result);
                    }

                });

        if (mSubscriptions != null) {
            mSubscriptions.add(sb);
        }
    }

    @Override
    public void onDestroy() {
        /**
         * 取消订阅时间
         */
        if (null != mSubscriptions && !mSubscriptions.isUnsubscribed()) {
            mSubscriptions.unsubscribe();
        }

    }
}

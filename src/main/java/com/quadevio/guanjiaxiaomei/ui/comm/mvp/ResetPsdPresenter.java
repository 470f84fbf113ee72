/*
 * Submits a phone number, verification code and new password through LoginModel.reSetPwd, running
 * the request on an IO thread. The resulting Result goes to a ResetPsdView on the Android main
 * thread. Loading is shown at subscription and hidden when the stream terminates, and errors go to
 * ErrorHandler. The subscription is stored so onDestroy can cancel it.
 */
package com.quadevio.guanjiaxiaomei.ui.comm.mvp;

import com.quadevio.guanjiaxiaomei.data.base.IPresenter;
import com.quadevio.guanjiaxiaomei.data.model.LoginModel;
import com.quadevio.guanjiaxiaomei.data.okhttp.engin.Result;
import com.quadevio.guanjiaxiaomei.data.okhttp.exception.ErrorHandler;
import com.quadevio.guanjiaxiaomei.ui.comm.mvp.view.ResetPsdView;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class ResetPsdPresenter implements IPresenter{

    private ResetPsdView mResetview;
    private CompositeSubscription mSubscriptions;
    private LoginModel mLoginModle;

    public ResetPsdPresenter(ResetPsdView resetview) {
        mResetview = resetview;

        mSubscriptions = new CompositeSubscription();

        mLoginModle = new LoginModel();
    }

    /**
     * Each call starts a separate request, and earlier ones are not cancelled, so repeated calls
     * can overlap until onDestroy.
     */
    public void reSetPwd(String phoneNum,String code,String pwd){
        Subscription sb = mLoginModle.reSetPwd(phoneNum,code,pwd)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        if (mResetview != null) {
                            mResetview.showLoading();
                        }
                    }
                }).doOnTerminate(new Action0() {
                    @Override
                    public void call() {
                        if (mResetview != null) {
                            mResetview.hideLoading();
                        }
                    }
                }).subscribe(new Subscriber<Result>() {
                    @Override
                    public void onCompleted() {
                        if (null != mResetview) {
                            mResetview.hideLoading();
                        }
                    }

                    // On error onNext is never reached, so resetResult is called only when the
                    // request yields a Result.
                    @Override
                    public void onError(Throwable e) {
                        ErrorHandler.handleError(mResetview, e);
                    }

                    @Override
                    public void onNext(Result result) {
                        mResetview.resetResult(result);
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

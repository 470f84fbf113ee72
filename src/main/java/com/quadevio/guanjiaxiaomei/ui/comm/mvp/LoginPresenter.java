/*
 * Logs a user in with account and password, and loads the Tools list, both through LoginModel.
 * Each request runs on an IO thread and delivers its result to a LoginView on the Android main
 * thread. Both calls show loading when subscribed and hide it when the stream ends. Login failures
 * reach ErrorHandler together with MyError.LOGIN_FAIL, while tool-loading failures use the
 * two-argument form. All Subscriptions are collected so onDestroy can cancel them together.
 */
package com.quadevio.guanjiaxiaomei.ui.comm.mvp;

import com.quadevio.guanjiaxiaomei.data.base.IPresenter;
import com.quadevio.guanjiaxiaomei.data.entitys.LoginVO;
import com.quadevio.guanjiaxiaomei.data.entitys.home.Tools;
import com.quadevio.guanjiaxiaomei.data.model.LoginModel;
import com.quadevio.guanjiaxiaomei.data.okhttp.exception.ErrorHandler;
import com.quadevio.guanjiaxiaomei.data.okhttp.exception.MyError;
import com.quadevio.guanjiaxiaomei.ui.comm.mvp.view.LoginView;

import java.util.List;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class LoginPresenter implements IPresenter {

    private LoginView mLoginView;
    /**
     * Shared by login and getTools. After onDestroy unsubscribes it, RxJava cancels any
     * subscription added later at the moment it is added.
     */
    private CompositeSubscription mSubscriptions;
    private LoginModel mLoginModle;

    public LoginPresenter(LoginView loginView) {
        mLoginView = loginView;

        mSubscriptions = new CompositeSubscription();

        mLoginModle = new LoginModel();
    }

    /**
     * The LoginVO from the model is handed to getLoginResult on the main thread; nothing is
     * returned to the caller. Each call starts its own request, and earlier ones keep running
     * until onDestroy.
     */
    public void login(String account,String pwd){
        Subscription sb =  mLoginModle.login(account,pwd)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        if (mLoginView != null) {
                            mLoginView.showLoading();
                        }
                    }
                }).doOnTerminate(new Action0() {
                    @Override
                    public void call() {
                        if (mLoginView != null) {
                            mLoginView.hideLoading();
                        }
                    }
                }).subscribe(new Subscriber<LoginVO>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        ErrorHandler.handleError(mLoginView, e,MyError.LOGIN_FAIL);
                    }

                    @Override
                    public void onNext(LoginVO loginVO) {
                        mLoginView.getLoginResult(loginVO);
                    }

                });

        if (mSubscriptions != null) {
            mSubscriptions.add(sb);
        }

    }

    /**
     * Fetches the tool list for the view. A null list from the model is dropped in onNext, so the
     * view's getTools receives only a non-null list.
     */
    public void getTools() {
        Subscription subscription = mLoginModle.getTools()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        mLoginView.showLoading();
                    }
                })
                .doOnTerminate(new Action0() {
                    @Override
                    public void call() {
                        mLoginView.hideLoading();
                    }
                })
                .subscribe(new Subscriber<List<Tools>>() {
                    @Override
                    public void onCompleted() {
                        mLoginView.hideLoading();
                    }

                    @Override
                    public void onError(Throwable e) {
                        ErrorHandler.handleError(mLoginView, e);
                    }

                    @Override
                    public void onNext(List<Tools> tools) {
                        if (tools != null) {
                            mLoginView.getTools(tools);
                        }
                    }
                });

        // The composite is created in the constructor, so it is never null at this point.
        mSubscriptions.add(subscription);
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

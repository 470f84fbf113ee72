/*
 * Loads the tool list and the corner-mark data for a MyToolsView with RxJava 1. The network work
 * runs on the io scheduler and results arrive on the Android main thread. Each request shows
 * loading when it is subscribed, hides it when it terminates, sends errors to ErrorHandler and
 * passes results to the view. Every Subscription goes into one CompositeSubscription that
 * onDestroy unsubscribes, so the owner must call onDestroy when the view goes away. Any request
 * started after that is cancelled as soon as it is added.
 */
package com.quadevio.guanjiaxiaomei.ui.home.mvp;

import com.quadevio.guanjiaxiaomei.common.App;
import com.quadevio.guanjiaxiaomei.data.base.IPresenter;
import com.quadevio.guanjiaxiaomei.data.entitys.home.MarkVO;
import com.quadevio.guanjiaxiaomei.data.entitys.home.Tools;
import com.quadevio.guanjiaxiaomei.data.model.LoginModel;
import com.quadevio.guanjiaxiaomei.data.model.MainModel;
import com.quadevio.guanjiaxiaomei.data.okhttp.exception.ErrorHandler;
import com.quadevio.guanjiaxiaomei.ui.home.mvp.view.MyToolsView;
import com.quadevio.guanjiaxiaomei.util.L;
import com.quadevio.guanjiaxiaomei.util.LoginUtils;

import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * 说明:更多工具
 */

public class MyToolsPresenter implements IPresenter {
    /**
     * Used only by getCornerMark; getTools builds a new LoginModel on every call instead.
     */
    private MainModel mToolsModle;
    private MyToolsView mToolsView;
    /**
     * Holds every running request so onDestroy can cancel them together; once it is unsubscribed,
     * a CompositeSubscription unsubscribes anything added to it at once.
     */
    private CompositeSubscription mSubscriptions;

    public MyToolsPresenter(MyToolsView mToolsView) {
        this.mToolsView = mToolsView;
        mSubscriptions = new CompositeSubscription();
        mToolsModle=new MainModel();
    }

    public void getTools() {
        // Nothing runs until subscribe at the end of the chain; the returned Subscription cancels
        // the request if it is still in flight.
        Subscription s = new LoginModel().getTools()
                // 将Observable运行/发射在指定的调度程序上。
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        mToolsView.showLoading();
                    }
                })
                .doOnTerminate(new Action0() {
                    @Override
                    public void call() {
                        mToolsView.hideLoading();
                    }
                })
                .subscribe(new Subscriber<List<Tools>>() {
                    @Override
                    public void onCompleted() {
                        mToolsView.hideLoading();
                    }

                    @Override
                    public void onError(Throwable e) {
                        ErrorHandler.handleError(mToolsView, e);
                    }

                    @Override
                    public void onNext(List<Tools> mTools) {
                        // A null list is dropped and the view is not called; the hasNet flag is
                        // always true here because the data came from the request.
                        if (mToolsView != null && mTools != null) {
                            mToolsView.getTools(mTools, true);
                        }
                    }
                });
        // Registering the subscription is what lets onDestroy cancel a tools request that has not
        // finished yet.
        if (mSubscriptions != null) {
            mSubscriptions.add(s);
        }
    }

    public void getCornerMark(){
        // When offline the method returns before anything is subscribed, so the view sees neither
        // a loading state nor an error.
        if(!App.getApp().isNetworkConnected()){
            return;
        }

        // The zone id is read from LoginUtils at call time, so the marks are fetched for whichever
        // zone is current when this runs.
        Subscription s=mToolsModle.getCornerMark(LoginUtils.getInstance().getZoneId())
                .subscribeOn(Schedulers.io())
                // 600ms之内的后续事件都会被屏蔽
                .throttleFirst(600L, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .throttleFirst(500L, TimeUnit.MILLISECONDS)
                .doOnError(new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        L.e(throwable.toString());
                    }
                })
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        if(mToolsView!=null)
                            mToolsView.showLoading();
                    }
                })
                .doOnTerminate(new Action0() {
                    @Override
                    public void call() {
                        if(mToolsView!=null)
                            mToolsView.hideLoading();
                    }
                })
                .subscribe(new Subscriber<MarkVO>() {
                    @Override
                    public void onCompleted() {
                        if(mToolsView!=null)
                            mToolsView.hideLoading();
                    }

                    @Override
                    public void onError(Throwable e) {
                        if(mToolsView!=null)
                            ErrorHandler.handleError(mToolsView, e);
                    }

                    @Override
                    public void onNext(MarkVO markVO) {
                        mToolsView.getToolsDot(markVO);
                    }
                });
            if (mSubscriptions == null) {
                mSubscriptions = new CompositeSubscription();
            }
            mSubscriptions.add(s);

    }

    @Override
    public void onDestroy() {
        // The isUnsubscribed check makes a repeated onDestroy call do nothing more.
        if (mSubscriptions != null && !mSubscriptions.isUnsubscribed()) {
            mSubscriptions.unsubscribe();
        }
    }
}

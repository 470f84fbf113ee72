/*
 * Drives the express list screen. It loads the express list for the logged-in zone and sends
 * operations on single expresses, passing each result to a BagCenterView. Each request is an
 * RxJava chain that runs on the io scheduler, delivers on the Android main thread, shows loading
 * when subscribed and hides it on termination. Every Subscription goes into one
 * CompositeSubscription, which onDestroy unsubscribes so no later callback reaches the view.
 */
package com.quadevio.guanjiaxiaomei.ui.bag.mvp;

import com.quadevio.guanjiaxiaomei.data.base.IPresenter;
import com.quadevio.guanjiaxiaomei.data.entitys.bag.BagDateVO;
import com.quadevio.guanjiaxiaomei.data.entitys.bag.BagOperatorVO;
import com.quadevio.guanjiaxiaomei.data.model.BagModel;
import com.quadevio.guanjiaxiaomei.data.okhttp.exception.ErrorHandler;
import com.quadevio.guanjiaxiaomei.ui.bag.mvp.view.BagCenterView;
import com.quadevio.guanjiaxiaomei.util.L;
import com.quadevio.guanjiaxiaomei.util.LoginUtils;

import java.util.List;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * 快递管理
 */
public class BagCenterPresenter implements IPresenter {

    private BagCenterView mBagView;
    /**
     * Holds every request this presenter starts. It is never cleared in between and is only
     * unsubscribed as a whole in onDestroy.
     */
    private CompositeSubscription mSubscriptions;
    private BagModel mBagModel;

    public BagCenterPresenter(BagCenterView mBagView) {
        this.mBagView = mBagView;
        this.mSubscriptions = new CompositeSubscription();
        this.mBagModel = new BagModel();
    }

    /**
     * 快递列表
     */
    public void getExpressList() {
        // The zone id is read from LoginUtils when this method runs, so a zone change affects only
        // later calls.
        Subscription _subscription = mBagModel
                .getExpressList(LoginUtils.getInstance().getZoneId())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        mBagView.showLoading();
                    }
                })
                .doOnTerminate(new Action0() {
                    @Override
                    public void call() {
                        mBagView.hideLoading();
                    }
                })
                .subscribe(new Subscriber<List<BagDateVO>>() {
                    @Override
                    public void onCompleted() {
                        mBagView.hideLoading();
                    }

                    @Override
                    public void onError(Throwable e) {
                        L.e(e.toString());
                        // The raw error text is logged before ErrorHandler reports it through the
                        // view.
                        ErrorHandler.handleError(mBagView, e);
                    }

                    @Override
                    public void onNext(List<BagDateVO> bagList) {
                        mBagView.getExpressList(bagList);
                    }
                });
        mSubscriptions.add(_subscription);
    }

    /**
     * 快递操作
     */
    public void bagOperator(final Integer expressId, Integer type) {
        Subscription _subscription = mBagModel
                .bagOperator(expressId, type)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        mBagView.showLoading();
                    }
                })
                .doOnTerminate(new Action0() {
                    @Override
                    public void call() {
                        mBagView.hideLoading();
                    }
                })
                .subscribe(new Subscriber<BagOperatorVO>() {
                    @Override
                    public void onCompleted() {
                        mBagView.hideLoading();
                    }

                    @Override
                    public void onError(Throwable e) {
                        L.e(e.toString());
                        ErrorHandler.handleError(mBagView, e);
                    }

                    @Override
                    public void onNext(BagOperatorVO result) {
                        mBagView.bagOperator(result, expressId);
                    }
                });
        mSubscriptions.add(_subscription);
    }

    @Override
    public void onDestroy() {
        // Unsubscribing the composite cancels pending requests. Later calls are unsubscribed as
        // soon as they are added.
        if (mSubscriptions != null) {
            mSubscriptions.unsubscribe();
        }
    }
}

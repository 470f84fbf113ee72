/*
 * Backs the single-express detail screen. It fetches one express by id and sends an operation on
 * it, handing each result to a BagDetailView. Both requests follow the same path: a BagModel call
 * run on the io scheduler and delivered on the main thread. Each is bracketed by showLoading and
 * hideLoading, and its errors are logged and routed through ErrorHandler. Their Subscriptions are
 * collected in one CompositeSubscription that onDestroy unsubscribes, so results arriving after
 * that never reach the view.
 */
package com.quadevio.guanjiaxiaomei.ui.bag.mvp;

import com.quadevio.guanjiaxiaomei.data.base.IPresenter;
import com.quadevio.guanjiaxiaomei.data.entitys.bag.BagDetail;
import com.quadevio.guanjiaxiaomei.data.entitys.bag.BagOperatorVO;
import com.quadevio.guanjiaxiaomei.data.model.BagModel;
import com.quadevio.guanjiaxiaomei.data.okhttp.exception.ErrorHandler;
import com.quadevio.guanjiaxiaomei.ui.bag.mvp.view.BagDetailView;
import com.quadevio.guanjiaxiaomei.util.L;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * 快递详情
 */
public class BagDetailPresenter implements IPresenter {

    private BagDetailView mBagView;
    /**
     * Shared by both requests. It is unsubscribed once in onDestroy and never emptied in between.
     */
    private CompositeSubscription mSubscriptions;
    private BagModel mBagModel;

    public BagDetailPresenter(BagDetailView bagView) {
        this.mBagView = bagView;
        this.mSubscriptions = new CompositeSubscription();
        this.mBagModel = new BagModel();
    }

    /**
     * 快递详情
     */
    public void getBagDetail(Integer id) {
        // The id goes to the model unchanged; nothing here checks it for null or range.
        Subscription _subscription = mBagModel
                .getBagDetail(id)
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
                .subscribe(new Subscriber<BagDetail>() {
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
                    public void onNext(BagDetail detail) {
                        mBagView.getBagDetail(detail);
                    }
                });
        mSubscriptions.add(_subscription);
    }

    /**
     * 快递操作
     */
    public void bagOperator(Integer expressId, Integer type) {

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
                        mBagView.bagOperator(result);
                    }
                });
        mSubscriptions.add(_subscription);
    }

    @Override
    public void onDestroy() {
        // Cancels any request still running, after which these chains deliver nothing more to the
        // view.
        if (mSubscriptions != null) {
            mSubscriptions.unsubscribe();
        }
    }
}

/*
 * Loads the history of express registrations as a Page of BagInputHistoryVO and hands it to an
 * InputListView. The request runs on the io scheduler and is delivered on the main thread, with
 * loading shown while it runs. It is cancelled by onDestroy through the shared
 * CompositeSubscription.
 */
package com.quadevio.guanjiaxiaomei.ui.bag.mvp;

import com.quadevio.guanjiaxiaomei.data.base.IPresenter;
import com.quadevio.guanjiaxiaomei.data.entitys.bag.BagInputHistoryVO;
import com.quadevio.guanjiaxiaomei.data.entitys.base.Page;
import com.quadevio.guanjiaxiaomei.data.model.BagModel;
import com.quadevio.guanjiaxiaomei.data.okhttp.exception.ErrorHandler;
import com.quadevio.guanjiaxiaomei.ui.bag.mvp.view.InputListView;
import com.quadevio.guanjiaxiaomei.util.L;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * 快递记录
 */
public class BagInputListPresenter implements IPresenter {

    private InputListView mBagView;
    private CompositeSubscription mSubscriptions;
    private BagModel mBagModel;

    public BagInputListPresenter(InputListView bagView) {
        this.mBagView = bagView;
        this.mSubscriptions = new CompositeSubscription();
        this.mBagModel = new BagModel();
    }

    /**
     * 快递登记记录
     */
    public void getBagInputList(Integer pageSize) {

        Subscription _subscription = mBagModel
                .getBagInputList(pageSize)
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
                .subscribe(new Subscriber<Page<BagInputHistoryVO>>() {
                    @Override
                    public void onCompleted() {
                        mBagView.hideLoading();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Logs the error text before ErrorHandler reports it to the view.
                        L.e(e.toString());
                        ErrorHandler.handleError(mBagView, e);
                    }

                    @Override
                    public void onNext(Page<BagInputHistoryVO> page) {
                        mBagView.getBagInputList(page);
                    }
                });
        mSubscriptions.add(_subscription);
    }

    @Override
    public void onDestroy() {
        // After this, later calls to getBagInputList are unsubscribed as soon as they are added.
        if (mSubscriptions != null) {
            mSubscriptions.unsubscribe();
        }
    }
}

/*
 * Loads the TableReadVO entries that match a zone, product type code, period and status, and hands
 * the list to NotCopyListView. The request runs on io, the loading indicator is toggled around it,
 * and results and errors reach the view on the main thread. The subscription is tracked in a
 * CompositeSubscription that onDestroy cancels.
 */
package com.quadevio.guanjiaxiaomei.ui.charge.shops.store.mvp;

import com.quadevio.guanjiaxiaomei.data.base.IPresenter;
import com.quadevio.guanjiaxiaomei.data.entitys.store.TableReadVO;
import com.quadevio.guanjiaxiaomei.data.model.ShopsModel;
import com.quadevio.guanjiaxiaomei.data.okhttp.exception.ErrorHandler;
import com.quadevio.guanjiaxiaomei.ui.charge.shops.store.mvp.view.NotCopyListView;

import java.util.List;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * 负责NotCopyListPresenter的逻辑
 */
public class NotCopyListPresenter implements IPresenter {
    /**
     * Null-checked in every callback before use, so requests still complete safely without a view.
     */
    private NotCopyListView mListView;
    private CompositeSubscription mSubscriptions;
    private ShopsModel mShopsModel;


    public NotCopyListPresenter(NotCopyListView copyListView) {
        this.mListView = copyListView;
        mSubscriptions = new CompositeSubscription();
        mShopsModel = new ShopsModel();
    }

    /**
     * All four filters go straight to ShopsModel. This presenter applies no filtering or
     * validation of its own.
     */
    public void getStoreNotCopyList(Integer zoneId, String productTypeCode,Integer periodId,String status) {
        Subscription sb = mShopsModel.getStoreNotCopyList(zoneId, productTypeCode,periodId,status)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        if (null != mListView) {
                            mListView.showLoading();
                        }
                    }
                })
                .doOnTerminate(new Action0() {
                    @Override
                    public void call() {
                        if (null != mListView) {
                            mListView.hideLoading();
                        }
                    }
                })
                .subscribe(new Subscriber<List<TableReadVO>>() {
                    @Override
                    public void onCompleted() {
                        if (null != mListView) {
                            mListView.hideLoading();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Errors go to ErrorHandler together with the view. doOnTerminate has
                        // already hidden loading at this point.
                        ErrorHandler.handleError(mListView, e);
                    }

                    @Override
                    public void onNext(List<TableReadVO> meterReads) {
                        if (null != mListView) {
                            // The list reaches getMeterReadList as received. An empty list is
                            // passed through like any other.
                            mListView.getMeterReadList(meterReads);
                        }
                    }
                });
        if (null != mSubscriptions) {
            // After onDestroy has unsubscribed the composite, this subscription is unsubscribed as
            // soon as it is added.
            mSubscriptions.add(sb);
        }
    }

    @Override
    public void onDestroy() {
        if (mSubscriptions != null && !mSubscriptions.isUnsubscribed()) {
            // Cancels a list request still in flight, so no result arrives after the screen is
            // torn down.
            mSubscriptions.unsubscribe();
        }
    }
}

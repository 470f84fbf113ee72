/*
 * Loads the bill detail for one shop, zone and period and passes it to a StoreWuYeDetailView.
 * getStoreBillDetail subscribes to the ShopsModel observable on the IO scheduler and delivers the
 * StoreBillDetailVO on the Android main thread. The view's loading indicator is raised at
 * subscribe time and lowered on termination. A shared CompositeSubscription keeps every request so
 * that onDestroy can cancel any still running.
 */
package com.quadevio.guanjiaxiaomei.ui.charge.shops.store.mvp;

import com.quadevio.guanjiaxiaomei.data.base.IPresenter;
import com.quadevio.guanjiaxiaomei.data.entitys.store.StoreBillDetailVO;
import com.quadevio.guanjiaxiaomei.data.model.ShopsModel;
import com.quadevio.guanjiaxiaomei.data.okhttp.exception.ErrorHandler;
import com.quadevio.guanjiaxiaomei.ui.charge.shops.store.mvp.view.StoreWuYeDetailView;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class StoreBillDetailPresenter implements IPresenter {

    private ShopsModel mShopsModel;
    private CompositeSubscription mSubscriptions;
    /**
     * The view receives loading and result callbacks and is passed to ErrorHandler on failure.
     */
    private StoreWuYeDetailView mDetailView;

    public StoreBillDetailPresenter(StoreWuYeDetailView detailView) {
        this.mDetailView = detailView;
        mSubscriptions = new CompositeSubscription();
        mShopsModel = new ShopsModel();
    }

    /**
     * All three ids go to the model unchanged. None is checked here, so null values reach the
     * model as they are.
     */
    public void getStoreBillDetail(Integer zoneId, Integer shopId, Integer period) {
        Subscription sb =  mShopsModel.getStoreBillDetail(zoneId, shopId, period)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        if (null != mDetailView) {
                            mDetailView.showLoading();
                        }
                    }
                })
                .doOnTerminate(new Action0() {
                    @Override
                    public void call() {
                        if (null != mDetailView) {
                            mDetailView.hideLoading();
                        }
                    }
                })
                .subscribe(new Subscriber<StoreBillDetailVO>() {
                    @Override
                    public void onCompleted() {
                        if (null != mDetailView) {
                            mDetailView.hideLoading();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Errors are delegated with the view reference as held, which may be null.
                        ErrorHandler.handleError(mDetailView, e);
                    }

                    @Override
                    public void onNext(StoreBillDetailVO detail) {
                        // The detail object is passed on unchanged.
                        if (null != mDetailView) {
                            mDetailView.getStoreBillDetail(detail);
                        }
                    }
                });
        // Tracking the Subscription lets onDestroy stop a pending detail request.
        if (null != mSubscriptions) {
            mSubscriptions.add(sb);
        }
    }

    @Override
    public void onDestroy() {
        // Unsubscribing only when it has not been done yet keeps repeated onDestroy calls
        // harmless.
        if (null != mSubscriptions && !mSubscriptions.isUnsubscribed()) {
            mSubscriptions.unsubscribe();
        }
    }
}

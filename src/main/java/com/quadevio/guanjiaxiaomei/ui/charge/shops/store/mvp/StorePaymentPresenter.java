/*
 * Fetches the payment detail for one store bill through ShopsModel and passes it to a
 * StorePaymentView. The view's loading indicator is shown around the request. The request runs on
 * an io thread and its result is delivered on the Android main thread. Each request's Subscription
 * is kept in a CompositeSubscription that onDestroy unsubscribes, so a response arriving after the
 * view is gone is dropped.
 */
package com.quadevio.guanjiaxiaomei.ui.charge.shops.store.mvp;

import com.quadevio.guanjiaxiaomei.data.base.IPresenter;
import com.quadevio.guanjiaxiaomei.data.entitys.store.StorePayDetailVO;
import com.quadevio.guanjiaxiaomei.data.model.ShopsModel;
import com.quadevio.guanjiaxiaomei.data.okhttp.exception.ErrorHandler;
import com.quadevio.guanjiaxiaomei.ui.charge.shops.store.mvp.view.StorePaymentView;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class StorePaymentPresenter implements IPresenter {
    private StorePaymentView mPaymentView;
    /**
     * Shared by all requests made through this presenter; after onDestroy it unsubscribes any
     * newly added request immediately.
     */
    private CompositeSubscription mSubscriptions;
    private ShopsModel mShopsModel;

    public StorePaymentPresenter(StorePaymentView storePaymentView) {
        mPaymentView = storePaymentView;
        mSubscriptions = new CompositeSubscription();
        mShopsModel = new ShopsModel();
    }

    /**
     * The three ids go straight to ShopsModel unchanged; repeated calls each open a separate
     * request.
     */
    public void getStorePaymentDetail(Integer zoneId, Integer shopsId, Integer storeBillId) {
        Subscription sb
                = mShopsModel.getStorePaymentDetail(zoneId, shopsId, storeBillId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        if (mPaymentView != null) {
                            mPaymentView.showLoading();
                        }
                    }
                })
                .doOnTerminate(new Action0() {
                    @Override
                    public void call() {
                        if (mPaymentView != null) {
                            mPaymentView.hideLoading();
                        }
                    }
                })
                .subscribe(new Subscriber<StorePayDetailVO>() {
                    @Override
                    public void onCompleted() {
                        // On success this follows the hideLoading already sent by doOnTerminate,
                        // so the view gets the call twice.
                        if (mPaymentView != null) {
                            mPaymentView.hideLoading();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Errors go to ErrorHandler with the view as given, null or not; nothing
                        // else is done here.
                        ErrorHandler.handleError(mPaymentView, e);
                    }

                    @Override
                    public void onNext(StorePayDetailVO detail) {
                        // Arrives on the main thread because of observeOn above.
                        if (mPaymentView != null) {
                            mPaymentView.getStorePaymentDetail(detail);
                        }
                    }
                });
        if (mSubscriptions != null) {
            mSubscriptions.add(sb);
        }
    }

    @Override
    public void onDestroy() {
        // The isUnsubscribed check makes a second onDestroy call a no-op.
        if (mSubscriptions != null && !mSubscriptions.isUnsubscribed()) {
            mSubscriptions.unsubscribe();
        }
    }
}

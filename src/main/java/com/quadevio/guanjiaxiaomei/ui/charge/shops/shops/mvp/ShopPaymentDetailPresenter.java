/*
 * Fetches the payment detail of one store bill, identified by zone, store and bill ids, and
 * delivers it to a ShopPayDetailView as a single ShopPayDetailVO. The model's request runs on the
 * io scheduler and results are observed on the main thread. Loading is shown when the subscription
 * starts and hidden when the stream terminates, and errors go to ErrorHandler. Every request joins
 * a shared CompositeSubscription that onDestroy unsubscribes, so the view should call onDestroy
 * when it is torn down.
 */
package com.quadevio.guanjiaxiaomei.ui.charge.shops.shops.mvp;

import com.quadevio.guanjiaxiaomei.data.base.IPresenter;
import com.quadevio.guanjiaxiaomei.data.entitys.store.ShopPayDetailVO;
import com.quadevio.guanjiaxiaomei.data.model.ShopsModel;
import com.quadevio.guanjiaxiaomei.data.okhttp.exception.ErrorHandler;
import com.quadevio.guanjiaxiaomei.ui.charge.shops.shops.mvp.view.ShopPayDetailView;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class ShopPaymentDetailPresenter implements IPresenter {

    private ShopPayDetailView mPayDetailView;
    private CompositeSubscription mSubscriptions;
    private ShopsModel mShopsModel;

    public ShopPaymentDetailPresenter(ShopPayDetailView payDetailView) {
        mPayDetailView = payDetailView;
        mSubscriptions = new CompositeSubscription();
        mShopsModel = new ShopsModel();
    }

    /**
     * All three ids go to the model unchanged; each call starts its own request without cancelling
     * any earlier one still in the composite.
     */
    public void getShopPaymentDetail(Integer zoneId, Integer storeId, Integer billId) {
        Subscription sb = mShopsModel.getShopPaymentDetail(zoneId, storeId, billId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        if (mPayDetailView != null) {
                            mPayDetailView.showLoading();
                        }
                    }
                })
                .doOnTerminate(new Action0() {
                    @Override
                    public void call() {
                        if (mPayDetailView != null) {
                            mPayDetailView.hideLoading();
                        }
                    }
                })
                .subscribe(new Subscriber<ShopPayDetailVO>() {
                    // Runs after doOnTerminate on success, so hideLoading is invoked a second time
                    // here.
                    @Override
                    public void onCompleted() {
                        if (mPayDetailView != null) {
                            mPayDetailView.hideLoading();
                        }
                    }

                    // Loading is already hidden by doOnTerminate before the error reaches this
                    // handler.
                    @Override
                    public void onError(Throwable e) {
                        ErrorHandler.handleError(mPayDetailView, e);
                    }

                    @Override
                    public void onNext(ShopPayDetailVO detail) {
                        if (mPayDetailView != null) {
                            mPayDetailView.getShopPayDetail(detail);
                        }
                    }
                });

        if (mSubscriptions != null) {
            mSubscriptions.add(sb);
        }
    }

    @Override
    public void onDestroy() {
        // After this, any subscription added by a later getShopPaymentDetail call is unsubscribed
        // on add, so nothing reaches the view.
        if (mSubscriptions != null && !mSubscriptions.isUnsubscribed()) {
            mSubscriptions.unsubscribe();
        }
    }
}

/*
 * Loads a shop's payment bills for a ChargeStoreView and can also start the getType-based bill
 * list query. getShopPaymentList asks ShopsModel for a ShopsBillsVO by zone and shop, subscribes
 * on the IO scheduler and passes the result to the view on the Android main thread. Both methods
 * show the view's loading indicator while their request runs and hide it when it ends. Their
 * Subscriptions share one CompositeSubscription, which onDestroy unsubscribes as a whole.
 */
package com.quadevio.guanjiaxiaomei.ui.charge.shops.store.mvp;

import com.quadevio.guanjiaxiaomei.data.base.IPresenter;
import com.quadevio.guanjiaxiaomei.data.entitys.store.ShopsBillsVO;
import com.quadevio.guanjiaxiaomei.data.entitys.store.StoreBillVO;
import com.quadevio.guanjiaxiaomei.data.model.ShopsModel;
import com.quadevio.guanjiaxiaomei.data.okhttp.exception.ErrorHandler;
import com.quadevio.guanjiaxiaomei.ui.charge.shops.store.mvp.view.ChargeStoreView;

import java.util.List;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class StoreChargePresenter implements IPresenter {
    private ShopsModel mShopsModel;
    private ChargeStoreView mChargeView;
    /**
     * Common holder for the Subscriptions of both request methods. Once unsubscribed by onDestroy,
     * it cancels any Subscription added later immediately.
     */
    private CompositeSubscription mSubscriptions;

    public StoreChargePresenter(ChargeStoreView chargeShopsView) {
        this.mChargeView = chargeShopsView;
        mSubscriptions = new CompositeSubscription();
        mShopsModel = new ShopsModel();
    }

    /**
     * zoneId and shopId are forwarded unchanged. A single ShopsBillsVO is expected in one onNext.
     */
    public void getShopPaymentList(Integer zoneId, Integer shopId) {
        Subscription sb = mShopsModel.getShopPaymentList(zoneId, shopId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        if (null != mChargeView) {
                            mChargeView.showLoading();
                        }
                    }
                })
                .doOnTerminate(new Action0() {
                    @Override
                    public void call() {
                        if (null != mChargeView) {
                            mChargeView.hideLoading();
                        }
                    }
                })
                .subscribe(new Subscriber<ShopsBillsVO>() {
                    @Override
                    public void onCompleted() {
                        if (null != mChargeView) {
                            mChargeView.hideLoading();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The view is passed to ErrorHandler without a null check.
                        ErrorHandler.handleError(mChargeView, e);

                    }

                    @Override
                    public void onNext(ShopsBillsVO shopChargeVO) {
                        // Hands the bills object to the view as received.
                        if (null != mChargeView) {
                            mChargeView.getShopPaymentList(shopChargeVO);
                        }
                    }
                });
        // Registered so that onDestroy can cancel the request.
        if (null != mSubscriptions) {
            mSubscriptions.add(sb);
        }
    }

    /**
     * Calls the same model query, with the same arguments, as
     * StoreBillListPresenter.getStoreBillListByWuYe, and brackets it with this view's loading
     * indicator.
     */
    public void getStoreBillListByWuYe(Integer shopId, Integer getType) {
        Subscription sb = mShopsModel.getStoreBillListByWuYe(shopId, getType)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        if (null != mChargeView) {
                            mChargeView.showLoading();
                        }
                    }
                })
                .doOnTerminate(new Action0() {
                    @Override
                    public void call() {
                        if (null != mChargeView) {
                            mChargeView.hideLoading();
                        }
                    }
                })
                .subscribe(new Subscriber<List<StoreBillVO>>() {
                    @Override
                    public void onCompleted() {
                        if (null != mChargeView) {
                            mChargeView.hideLoading();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The error and the view, unchecked for null, go to ErrorHandler.
                        ErrorHandler.handleError(mChargeView, e);

                    }

                    @Override
                    public void onNext(List<StoreBillVO> wuyeList) {
                        if (null != mChargeView) {

                        }
                    }
                });
        // Collected with the payment-list Subscription so that one onDestroy call stops both.
        if (null != mSubscriptions) {
            mSubscriptions.add(sb);
        }
    }

    @Override
    public void onDestroy() {
        // The isUnsubscribed check makes repeated onDestroy calls do nothing.
        if (null != mSubscriptions && !mSubscriptions.isUnsubscribed()) {
            mSubscriptions.unsubscribe();
        }
    }
}

/*
 * Fetches lists of shop bills through two different ShopsModel queries and shows either result
 * through one StoreBillListView. getStoreBillListByWuYe filters by shop and getType, and
 * getStoreBillList filters by zone, shop and a product type code. Both run on the IO scheduler,
 * deliver on the Android main thread and end in the same getWuYePaymentList callback, so the view
 * cannot tell which query produced a list. Both share the view's loading indicator and one
 * CompositeSubscription that onDestroy cancels as a whole.
 */
package com.quadevio.guanjiaxiaomei.ui.charge.shops.store.mvp;

import com.quadevio.guanjiaxiaomei.data.base.IPresenter;
import com.quadevio.guanjiaxiaomei.data.entitys.store.StoreBillVO;
import com.quadevio.guanjiaxiaomei.data.model.ShopsModel;
import com.quadevio.guanjiaxiaomei.data.okhttp.exception.ErrorHandler;
import com.quadevio.guanjiaxiaomei.ui.charge.shops.store.mvp.view.StoreBillListView;

import java.util.List;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class StoreBillListPresenter implements IPresenter {

    private ShopsModel mShopsModel;
    private StoreBillListView mBillListView;
    /**
     * Holds the Subscriptions of both kinds of request. After onDestroy, anything added is
     * cancelled at once.
     */
    private CompositeSubscription mSubscriptions;

    public StoreBillListPresenter(StoreBillListView billListView) {
        this.mBillListView = billListView;
        mSubscriptions = new CompositeSubscription();
        mShopsModel = new ShopsModel();
    }

    /**
     * shopId and getType are passed through untouched. The result goes to getWuYePaymentList, the
     * same view callback that getStoreBillList uses.
     */
    public void getStoreBillListByWuYe(Integer shopId, Integer getType) {
        Subscription sb = mShopsModel.getStoreBillListByWuYe(shopId, getType)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        if (null != mBillListView) {
                            mBillListView.showLoading();
                        }
                    }
                })
                .doOnTerminate(new Action0() {
                    @Override
                    public void call() {
                        if (null != mBillListView) {
                            mBillListView.hideLoading();
                        }
                    }
                })
                .subscribe(new Subscriber<List<StoreBillVO>>() {
                    @Override
                    public void onCompleted() {
                        if (null != mBillListView) {
                            mBillListView.hideLoading();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The view is handed to ErrorHandler as it is, without a null check.
                        ErrorHandler.handleError(mBillListView, e);

                    }

                    @Override
                    public void onNext(List<StoreBillVO> wuyeList) {
                        if (null != mBillListView) {
                            // The list is forwarded whole in one call, empty or not.
                            mBillListView.getWuYePaymentList(wuyeList);

                        }
                    }
                });
        if (null != mSubscriptions) {
            // Registered so that onDestroy can cancel this query.
            mSubscriptions.add(sb);
        }
    }

    /**
     * zoneId, shopId and productTypeCode go to the model unchanged, with null allowed by the
     * signature. The result ends in getWuYePaymentList, the same view callback used by
     * getStoreBillListByWuYe.
     */
    public void getStoreBillList(Integer zoneId, Integer shopId, String productTypeCode) {
        Subscription sb = mShopsModel.getStoreBillList(zoneId, shopId, productTypeCode)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        if (null != mBillListView) {
                            mBillListView.showLoading();
                        }
                    }
                })
                .doOnTerminate(new Action0() {
                    @Override
                    public void call() {
                        if (null != mBillListView) {
                            mBillListView.hideLoading();
                        }
                    }
                })
                .subscribe(new Subscriber<List<StoreBillVO>>() {
                    @Override
                    public void onCompleted() {
                        if (null != mBillListView) {
                            mBillListView.hideLoading();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        ErrorHandler.handleError(mBillListView, e);

                    }

                    @Override
                    public void onNext(List<StoreBillVO> wuyeList) {
                        if (null != mBillListView) {
                            // Delivers through the same method as getStoreBillListByWuYe, so the
                            // view treats both query results alike.
                            mBillListView.getWuYePaymentList(wuyeList);

                        }
                    }
                });
        if (null != mSubscriptions) {
            // Keeping the Subscription here is what lets onDestroy stop it.
            mSubscriptions.add(sb);
        }
    }

    @Override
    public void onDestroy() {
        if (null != mSubscriptions && !mSubscriptions.isUnsubscribed()) {
            // Cancels both kinds of pending request in one call.
            mSubscriptions.unsubscribe();
        }
    }
}

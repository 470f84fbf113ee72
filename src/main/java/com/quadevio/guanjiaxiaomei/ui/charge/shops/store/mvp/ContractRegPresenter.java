/*
 * Drives the contract registration screen through three independent ShopsModel requests: the shop
 * names in a zone, the amount for a chosen shop, and a list of payment dates derived from rent and
 * payment date ranges. Each method follows the same pattern. The request runs on io, loading is
 * shown when it is subscribed and hidden when it ends, and the single result goes to that method's
 * own ContractRegView callback on the main thread, while errors go to ErrorHandler. All three
 * share one view and one CompositeSubscription, so onDestroy cancels whichever requests are still
 * running.
 */
package com.quadevio.guanjiaxiaomei.ui.charge.shops.store.mvp;

import com.quadevio.guanjiaxiaomei.data.base.IPresenter;
import com.quadevio.guanjiaxiaomei.data.entitys.store.StoreNameVo;
import com.quadevio.guanjiaxiaomei.data.model.ShopsModel;
import com.quadevio.guanjiaxiaomei.data.okhttp.exception.ErrorHandler;
import com.quadevio.guanjiaxiaomei.ui.charge.shops.store.mvp.view.ContractRegView;

import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * 负责ContractRegPresenter的逻辑
 */
public class ContractRegPresenter implements IPresenter {
    /**
     * Shared by all three requests. Every callback checks it for null first, so a presenter built
     * with a null view runs requests without touching the UI.
     */
    private ContractRegView mContractRegView;
    /**
     * Collects the subscriptions of every request method, so one unsubscribe in onDestroy covers
     * all of them.
     */
    private CompositeSubscription mSubscriptions;
    private ShopsModel mShopsModel;


    public ContractRegPresenter(ContractRegView contractRegView) {
        this.mContractRegView = contractRegView;
        mSubscriptions = new CompositeSubscription();
        mShopsModel = new ShopsModel();
    }

    /**
     * zoneId is passed unchanged to ShopsModel. The resulting list of StoreNameVo goes to
     * getStoreNamelist.
     */
    public void getStoreNameList(Integer zoneId) {
        Subscription sb = mShopsModel.getStoreNameList(zoneId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        if (null != mContractRegView) {
                            mContractRegView.showLoading();
                        }
                    }
                })
                .doOnTerminate(new Action0() {
                    @Override
                    public void call() {
                        if (null != mContractRegView) {
                            mContractRegView.hideLoading();
                        }
                    }
                })
                .subscribe(new Subscriber<List<StoreNameVo>>() {
                    @Override
                    public void onCompleted() {
                        if (null != mContractRegView) {
                            mContractRegView.hideLoading();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        ErrorHandler.handleError(mContractRegView, e);
                    }

                    @Override
                    public void onNext(List<StoreNameVo> nameList) {
                        if (null != mContractRegView) {
                            mContractRegView.getStoreNamelist(nameList);
                        }
                    }
                });
        if (null != mSubscriptions) {
            // Added to the shared composite so onDestroy can cancel it. After onDestroy, RxJava
            // unsubscribes it at once.
            mSubscriptions.add(sb);
        }
    }

    /**
     * storeId is a primitive int, unlike the boxed ids of the other methods, so it cannot be null.
     * The amount arrives as a String and is forwarded to getStoreAmount without parsing.
     */
    public void getAmountByStore(int storeId) {
        Subscription sb = mShopsModel.getAmountByStore(storeId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        if (null != mContractRegView) {
                            mContractRegView.showLoading();
                        }
                    }
                })
                .doOnTerminate(new Action0() {
                    @Override
                    public void call() {
                        if (null != mContractRegView) {
                            mContractRegView.hideLoading();
                        }
                    }
                })
                .subscribe(new Subscriber<String>() {
                    @Override
                    public void onCompleted() {
                        if (null != mContractRegView) {
                            mContractRegView.hideLoading();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // As in the other two requests, the failure and the view are handed to
                        // ErrorHandler. The indicator was already hidden by doOnTerminate.
                        ErrorHandler.handleError(mContractRegView, e);
                    }

                    @Override
                    public void onNext(String amount) {
                        if (null != mContractRegView) {
                            mContractRegView.getStoreAmount(amount);
                        }
                    }
                });
        if (null != mSubscriptions) {
            mSubscriptions.add(sb);
        }
    }

    /**
     * All four dates are strings passed unchanged to ShopsModel, with no format or order check
     * here. The ArrayList of date strings it returns goes to getPayDateList.
     */
    public void getStorePaymtnDateList(String rentStartDate, String rentEndDate,String payStartDate, String payEndDate) {
        Subscription sb = mShopsModel.getStorePaymtnDateList(rentStartDate, rentEndDate,payStartDate,payEndDate)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        if (null != mContractRegView) {
                            mContractRegView.showLoading();
                        }
                    }
                })
                .doOnTerminate(new Action0() {
                    @Override
                    public void call() {
                        if (null != mContractRegView) {
                            mContractRegView.hideLoading();
                        }
                    }
                })
                .subscribe(new Subscriber<ArrayList<String>>() {
                    @Override
                    public void onCompleted() {
                        if (null != mContractRegView) {
                            mContractRegView.hideLoading();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        ErrorHandler.handleError(mContractRegView, e);
                    }

                    @Override
                    public void onNext(ArrayList<String> dateList) {
                        if (null != mContractRegView) {
                            // The list is forwarded as received, including when it is empty.
                            mContractRegView.getPayDateList(dateList);
                        }
                    }
                });
        if (null != mSubscriptions) {
            mSubscriptions.add(sb);
        }
    }

    @Override
    public void onDestroy() {
        if (mSubscriptions != null && !mSubscriptions.isUnsubscribed()) {
            // Stops every request started by the three methods that has not finished yet.
            mSubscriptions.unsubscribe();
        }
    }
}

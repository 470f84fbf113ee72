/*
 * Fetches one contract's detail by id and hands it to ContractDetailView. The ShopsModel request
 * runs on io, while results and loading-state changes reach the view on the main thread. The
 * subscription is tracked so onDestroy can cancel it, and the view reference is null-checked
 * before each use.
 */
package com.quadevio.guanjiaxiaomei.ui.charge.shops.store.mvp;

import com.quadevio.guanjiaxiaomei.data.base.IPresenter;
import com.quadevio.guanjiaxiaomei.data.entitys.store.Contract;
import com.quadevio.guanjiaxiaomei.data.model.ShopsModel;
import com.quadevio.guanjiaxiaomei.data.okhttp.exception.ErrorHandler;
import com.quadevio.guanjiaxiaomei.ui.charge.shops.store.mvp.view.ContractDetailView;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * 负责ContractDetailPresenter的逻辑
 */
public class ContractDetailPresenter implements IPresenter {
    /**
     * Kept for the presenter's lifetime. Every callback checks it for null before calling it.
     */
    private ContractDetailView mContractDetailView;
    private CompositeSubscription mSubscriptions;
    private ShopsModel mShopsModel;


    public ContractDetailPresenter(ContractDetailView contractDetailView) {
        this.mContractDetailView = contractDetailView;
        mSubscriptions = new CompositeSubscription();
        mShopsModel = new ShopsModel();
    }

    /**
     * Each call starts a new request without cancelling earlier ones, so repeated calls can each
     * deliver a contract to getContract.
     */
    public void getStoreContractDetail(Integer contractId) {
        Subscription sb = mShopsModel.getStoreContractDetail(contractId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        if (null != mContractDetailView) {
                            mContractDetailView.showLoading();
                        }
                    }
                })
                .doOnTerminate(new Action0() {
                    @Override
                    public void call() {
                        if (null != mContractDetailView) {
                            mContractDetailView.hideLoading();
                        }
                    }
                })
                .subscribe(new Subscriber<Contract>() {
                    @Override
                    public void onCompleted() {
                        if (null != mContractDetailView) {
                            mContractDetailView.hideLoading();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The view is passed along so ErrorHandler can report the failure through
                        // it.
                        ErrorHandler.handleError(mContractDetailView, e);
                    }

                    @Override
                    public void onNext(Contract contract) {
                        // Each emitted Contract is forwarded. If none is emitted, the view only
                        // sees loading shown and then hidden.
                        if (null != mContractDetailView) {
                            mContractDetailView.getContract(contract);
                        }
                    }
                });
        if (null != mSubscriptions) {
            // Once onDestroy has unsubscribed the composite, a subscription added here is
            // unsubscribed immediately.
            mSubscriptions.add(sb);
        }
    }

    @Override
    public void onDestroy() {
        // Cancels any contract request still in flight.
        if (mSubscriptions != null && !mSubscriptions.isUnsubscribed()) {
            mSubscriptions.unsubscribe();
        }
    }
}

/*
 * Loads a store's detail as groups of key/value rows and hands them to a ShopDetailView.
 * getShopsDetail runs the model's request on the io scheduler and observes on the main thread. It
 * shows loading on subscribe, hides it on terminate, passes each emitted list of groups to the
 * view and sends failures to ErrorHandler. Every request's subscription goes into one
 * CompositeSubscription, and onDestroy unsubscribes that composite. The owning screen should call
 * onDestroy when it goes away.
 */
package com.quadevio.guanjiaxiaomei.ui.charge.shops.shops.mvp;

import com.quadevio.guanjiaxiaomei.data.base.IPresenter;
import com.quadevio.guanjiaxiaomei.data.entitys.KvVO;
import com.quadevio.guanjiaxiaomei.data.model.ShopsModel;
import com.quadevio.guanjiaxiaomei.data.okhttp.exception.ErrorHandler;
import com.quadevio.guanjiaxiaomei.ui.charge.shops.shops.mvp.view.ShopDetailView;

import java.util.List;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class ShopDetailPresenter implements IPresenter {

    private ShopDetailView mDetailView;
    private CompositeSubscription mSubscriptions;
    private ShopsModel mShopsModel;

    public ShopDetailPresenter(ShopDetailView detailView) {
        mDetailView = detailView;
        mSubscriptions = new CompositeSubscription();
        mShopsModel = new ShopsModel();
    }

    /**
     * Each call adds a further subscription to the composite, and earlier requests are left
     * running, so two quick calls can both reach the view.
     */
    public void getShopsDetail(Integer storeId) {
        Subscription sb = mShopsModel.getShopsDetail(storeId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        if (mDetailView != null) {
                            mDetailView.showLoading();
                        }
                    }
                })
                .doOnTerminate(new Action0() {
                    @Override
                    public void call() {
                        if (mDetailView != null) {
                            mDetailView.hideLoading();
                        }
                    }
                })
                .subscribe(new Subscriber<List<List<KvVO>>>() {
                    // On success doOnTerminate has already hidden loading before this runs, so the
                    // view gets hideLoading twice.
                    @Override
                    public void onCompleted() {
                        if (mDetailView != null) {
                            mDetailView.hideLoading();
                        }
                    }

                    // On error, loading has already been hidden by doOnTerminate; ErrorHandler
                    // receives the view even when it is null.
                    @Override
                    public void onError(Throwable e) {
                        ErrorHandler.handleError(mDetailView,e);
                    }

                    @Override
                    public void onNext(List<List<KvVO>> detailList) {
                        if (mDetailView != null) {
                            mDetailView.getShopDetail(detailList);
                        }
                    }
                });

        if (mSubscriptions != null) {
            mSubscriptions.add(sb);
        }
    }

    @Override
    public void onDestroy() {
        // Once a CompositeSubscription is unsubscribed, it unsubscribes anything added to it later
        // at once, so a getShopsDetail call made after onDestroy delivers nothing to the view.
        if (mSubscriptions != null && !mSubscriptions.isUnsubscribed()) {
            mSubscriptions.unsubscribe();
        }
    }
}

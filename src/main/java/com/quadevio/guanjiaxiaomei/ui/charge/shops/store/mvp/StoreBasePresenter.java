/*
 * Loads a shop's basic information and shows it through a StoreBaseView. getStoreBaseInfo takes
 * the observable from ShopsModel, does the work on the IO scheduler and switches to the Android
 * main thread to deliver the StoreBaseVo. It shows the loading indicator when the request starts
 * and hides it when the request ends. Subscriptions are collected in one CompositeSubscription,
 * and onDestroy unsubscribes all of them together.
 */
package com.quadevio.guanjiaxiaomei.ui.charge.shops.store.mvp;

import com.quadevio.guanjiaxiaomei.data.base.IPresenter;
import com.quadevio.guanjiaxiaomei.data.entitys.store.StoreBaseVo;
import com.quadevio.guanjiaxiaomei.data.model.ShopsModel;
import com.quadevio.guanjiaxiaomei.data.okhttp.exception.ErrorHandler;
import com.quadevio.guanjiaxiaomei.ui.charge.shops.store.mvp.view.StoreBaseView;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class StoreBasePresenter implements IPresenter {

    private ShopsModel mShopsModel;
    private StoreBaseView mBaseView;
    /**
     * Collects request Subscriptions for onDestroy. Once it has been unsubscribed, a newly added
     * Subscription is unsubscribed at once.
     */
    private CompositeSubscription mSubscriptions;

    public StoreBasePresenter(StoreBaseView baseView) {
        this.mBaseView = baseView;
        mSubscriptions = new CompositeSubscription();
        mShopsModel = new ShopsModel();
    }

    /**
     * A new request is started on every call, and earlier ones are not cancelled, so overlapping
     * calls each deliver their own result to the view.
     */
    public void getStoreBaseInfo(Integer shopId) {
        Subscription sb = mShopsModel.getStoreBaseInfo(shopId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        if (null != mBaseView) {
                            mBaseView.showLoading();
                        }
                    }
                })
                .doOnTerminate(new Action0() {
                    @Override
                    public void call() {
                        if (null != mBaseView) {
                            mBaseView.hideLoading();
                        }
                    }
                })
                .subscribe(new Subscriber<StoreBaseVo>() {
                    @Override
                    public void onCompleted() {
                        if (null != mBaseView) {
                            mBaseView.hideLoading();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // ErrorHandler receives the view without the null check used elsewhere.
                        ErrorHandler.handleError(mBaseView, e);
                    }

                    @Override
                    public void onNext(StoreBaseVo baseInfo) {
                        if (null != mBaseView) {
                            mBaseView.getStoreBaseInfo(baseInfo);
                        }
                    }
                });
        // Added so that onDestroy can cancel the request before it delivers.
        if (null != mSubscriptions) {
            mSubscriptions.add(sb);
        }
    }

    @Override
    public void onDestroy() {
        // Skips unsubscribing if it has already been done, so a repeated onDestroy call does
        // nothing.
        if (null != mSubscriptions && !mSubscriptions.isUnsubscribed()) {
            mSubscriptions.unsubscribe();
        }
    }
}

/*
 * Loads a shop's editable base info for the edit screen. getStoreEditInfo runs the ShopsModel
 * request on the io scheduler, delivers the StoreInfoVO to the view on the main thread, and
 * toggles the view's loading indicator around it. Each subscription goes into one
 * CompositeSubscription, which onDestroy cancels so no further results reach the view.
 */
package com.quadevio.guanjiaxiaomei.ui.charge.shops.store.mvp;

import com.quadevio.guanjiaxiaomei.data.base.IPresenter;
import com.quadevio.guanjiaxiaomei.data.entitys.store.StoreInfoVO;
import com.quadevio.guanjiaxiaomei.data.model.ShopsModel;
import com.quadevio.guanjiaxiaomei.data.okhttp.exception.ErrorHandler;
import com.quadevio.guanjiaxiaomei.ui.charge.shops.store.mvp.view.BaseInfoEditView;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * 负责BaseInfoEditPresenter的逻辑
 */
public class BaseInfoEditPresenter implements IPresenter {
    private BaseInfoEditView mEditView;
    private CompositeSubscription mSubscriptions;
    private ShopsModel mShopsModel;


    public BaseInfoEditPresenter(BaseInfoEditView baseInfoEditView) {
        this.mEditView = baseInfoEditView;
        mSubscriptions = new CompositeSubscription();
        mShopsModel = new ShopsModel();
    }

    public void getStoreEditInfo(Integer shopId) {
        Subscription sb = mShopsModel.getStoreEditInfo(shopId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        if (null != mEditView) {
                            mEditView.showLoading();
                        }
                    }
                })
                .doOnTerminate(new Action0() {
                    @Override
                    public void call() {
                        if (null != mEditView) {
                            mEditView.hideLoading();
                        }
                    }
                })
                .subscribe(new Subscriber<StoreInfoVO>() {
                    @Override
                    public void onCompleted() {
                        if (null != mEditView) {
                            mEditView.hideLoading();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        ErrorHandler.handleError(mEditView, e);
                    }

                    @Override
                    public void onNext(StoreInfoVO storeInfo) {
                        if (null != mEditView) {
                            mEditView.getStoreEditInfo(storeInfo);
                        }
                    }
                });
        if (null != mSubscriptions) {
            // Once onDestroy has run, the composite is unsubscribed, and RxJava unsubscribes
            // anything added to it afterwards at once. A late call therefore delivers nothing to
            // the view.
            mSubscriptions.add(sb);
        }
    }

    @Override
    public void onDestroy() {
        // Cancels every request still running. The composite cannot collect new subscriptions
        // after this.
        if (mSubscriptions != null && !mSubscriptions.isUnsubscribed()) {
            mSubscriptions.unsubscribe();
        }
    }
}

/*
 * Loads a shop's water payment records and hands them to a StoreWaterView. getStoreWaterPayList
 * builds the request from ShopsModel, subscribes on the IO scheduler and observes on the Android
 * main thread, then passes the whole List<StoreWaterPayVO> to the view in one onNext. The view's
 * loading indicator brackets each request. Each Subscription goes into a shared
 * CompositeSubscription that onDestroy cancels, so requests belong to the window between
 * construction and onDestroy.
 */
package com.quadevio.guanjiaxiaomei.ui.charge.shops.store.mvp;

import com.quadevio.guanjiaxiaomei.data.base.IPresenter;
import com.quadevio.guanjiaxiaomei.data.entitys.store.StoreWaterPayVO;
import com.quadevio.guanjiaxiaomei.data.model.ShopsModel;
import com.quadevio.guanjiaxiaomei.data.okhttp.exception.ErrorHandler;
import com.quadevio.guanjiaxiaomei.ui.charge.shops.store.mvp.view.StoreWaterView;

import java.util.List;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class StopPayWaterPresenter implements IPresenter {

    private ShopsModel mShopsModel;
    private StoreWaterView mStoreWaterView;
    /**
     * Shared by all requests of this presenter. After onDestroy it is unsubscribed, and any
     * Subscription added afterwards is cancelled immediately.
     */
    private CompositeSubscription mSubscriptions;

    public StopPayWaterPresenter(StoreWaterView waterView) {
        this.mStoreWaterView = waterView;
        this.mSubscriptions = new CompositeSubscription();
        this.mShopsModel = new ShopsModel();
    }

    /**
     * zoneId and shopId are forwarded to the model as given. The list arrives whole in one onNext
     * rather than item by item.
     */
    public void getStoreWaterPayList(Integer zoneId, Integer shopId) {
        Subscription sb = mShopsModel.getStoreWaterPayList(zoneId, shopId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        if (null != mStoreWaterView) {
                            mStoreWaterView.showLoading();
                        }
                    }
                })
                .doOnTerminate(new Action0() {
                    @Override
                    public void call() {
                        if (null != mStoreWaterView) {
                            mStoreWaterView.hideLoading();
                        }
                    }
                })
                .subscribe(new Subscriber<List<StoreWaterPayVO>>() {
                    @Override
                    public void onCompleted() {
                        if (null != mStoreWaterView) {
                            mStoreWaterView.hideLoading();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Hands the view, even if null, and the error to ErrorHandler. No loader
                        // handling is needed here because doOnTerminate has already run.
                        ErrorHandler.handleError(mStoreWaterView, e);
                    }

                    @Override
                    public void onNext(List<StoreWaterPayVO> waterPayVO) {
                        if (null != mStoreWaterView) {
                            mStoreWaterView.getStoreWaterPayList(waterPayVO);
                        }
                    }
                });
        // Without this, onDestroy could not stop the request, and its callbacks could still reach
        // the view afterwards.
        if (null != mSubscriptions) {
            mSubscriptions.add(sb);
        }
    }

    @Override
    public void onDestroy() {
        // This check makes a second onDestroy call a no-op.
        if (null != mSubscriptions && !mSubscriptions.isUnsubscribed()) {
            mSubscriptions.unsubscribe();
        }

    }
}

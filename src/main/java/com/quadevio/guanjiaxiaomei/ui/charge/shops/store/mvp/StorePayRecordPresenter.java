/*
 * Loads one page of charge history through ChargeModel and hands it to a StorePayRecordView,
 * showing the view's loading state while the request runs. getStorePaymentList builds an RxJava
 * call that does its work on an io thread and delivers on the Android main thread. Every call's
 * Subscription goes into one shared CompositeSubscription. onDestroy unsubscribes that composite,
 * which cuts off any request still in flight so its result never reaches the view.
 */
package com.quadevio.guanjiaxiaomei.ui.charge.shops.store.mvp;

import com.quadevio.guanjiaxiaomei.data.base.IPresenter;
import com.quadevio.guanjiaxiaomei.data.entitys.base.Page;
import com.quadevio.guanjiaxiaomei.data.entitys.charge.ChargeHistoryDayVO;
import com.quadevio.guanjiaxiaomei.data.model.ChargeModel;
import com.quadevio.guanjiaxiaomei.data.okhttp.exception.ErrorHandler;
import com.quadevio.guanjiaxiaomei.ui.charge.shops.store.mvp.view.StorePayRecordView;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class StorePayRecordPresenter implements IPresenter {
    private StorePayRecordView mRecordView;
    /**
     * Holds the Subscription of every request so onDestroy can cancel them together; once
     * unsubscribed, anything added to it later is unsubscribed as soon as it is added.
     */
    private CompositeSubscription mSubscriptions;
    private ChargeModel mChargeModel;

    public StorePayRecordPresenter(StorePayRecordView recordView) {
        mRecordView = recordView;
        mSubscriptions = new CompositeSubscription();
        mChargeModel = new ChargeModel();
    }

    /**
     * Passes pageNum, a fixed true and page to getChargeHistoryByPage in that order; each call
     * starts its own independent request.
     */
    public void getStorePaymentList(Integer pageNum, Integer page) {
        Subscription sb
                = mChargeModel.getChargeHistoryByPage(pageNum, true, page)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        if (mRecordView != null) {
                            mRecordView.showLoading();
                        }
                    }
                })
                .doOnTerminate(new Action0() {
                    @Override
                    public void call() {
                        if (mRecordView != null) {
                            mRecordView.hideLoading();
                        }
                    }
                })
                .subscribe(new Subscriber<Page<ChargeHistoryDayVO>>() {
                    @Override
                    public void onCompleted() {
                        // doOnTerminate has already called hideLoading by this point, so on
                        // success the view receives it twice and must tolerate the repeat.
                        if (mRecordView != null) {
                            mRecordView.hideLoading();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The view is handed over even if it is null, and all error reporting is
                        // left to ErrorHandler.
                        ErrorHandler.handleError(mRecordView, e);
                    }

                    @Override
                    public void onNext(Page<ChargeHistoryDayVO> storePayment) {
                        // observeOn guarantees this runs on the main thread, so the view may touch
                        // its widgets directly.
                        if (mRecordView != null) {
                            mRecordView.getStorePaymentList(storePayment);
                        }
                    }
                });
        // The constructor always sets the composite, so this only matters if the field is cleared
        // elsewhere.
        if (mSubscriptions != null) {
            mSubscriptions.add(sb);
        }
    }

    @Override
    public void onDestroy() {
        // Skips the call when the composite is already unsubscribed, so calling onDestroy twice is
        // harmless.
        if (mSubscriptions != null && !mSubscriptions.isUnsubscribed()) {
            mSubscriptions.unsubscribe();
        }
    }
}

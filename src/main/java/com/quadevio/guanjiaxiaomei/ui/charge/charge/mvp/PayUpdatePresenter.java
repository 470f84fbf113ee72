/*
 * Sends one update of a charge detail item through ChargeModel and reports the server's Result to
 * a PayUpdateView. The request runs on the io scheduler and is observed on the Android main
 * thread. The view's loading indicator is shown on subscribe and hidden on termination. The
 * subscription is stored in a CompositeSubscription so onDestroy can cancel an update still in
 * flight.
 */
package com.quadevio.guanjiaxiaomei.ui.charge.charge.mvp;

import com.quadevio.guanjiaxiaomei.data.base.IPresenter;
import com.quadevio.guanjiaxiaomei.data.model.ChargeModel;
import com.quadevio.guanjiaxiaomei.data.okhttp.engin.Result;
import com.quadevio.guanjiaxiaomei.data.okhttp.exception.ErrorHandler;
import com.quadevio.guanjiaxiaomei.ui.charge.charge.mvp.view.PayUpdateView;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class PayUpdatePresenter implements IPresenter {
    private PayUpdateView mUpdateView;
    private CompositeSubscription mSubscriptions;
    private ChargeModel mChargeModle;

    public PayUpdatePresenter(PayUpdateView updateView) {
        this.mUpdateView = updateView;
        this.mSubscriptions = new CompositeSubscription();
        this.mChargeModle = new ChargeModel();
    }

    /**
     * Passes id, third, paymentPlatform and isBill to ChargeModel unchanged. The Result emitted by
     * the model is handed whole to updateSuccess, so any checking of its contents happens in the
     * view.
     */
    public void updateChargeDetailItem(int id, String third, String paymentPlatform, boolean isBill) {
        Subscription sb = this.mChargeModle.updateChargeDetailItem(id, third, paymentPlatform, isBill)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .doOnSubscribe(new Action0() {
                            public void call() {
                                if (PayUpdatePresenter.this.mUpdateView != null) {
                                    PayUpdatePresenter.this.mUpdateView.showLoading();
                                }
                            }
                        })
                        .doOnTerminate(new Action0() {
                            public void call() {
                                if (PayUpdatePresenter.this.mUpdateView != null) {
                                    PayUpdatePresenter.this.mUpdateView.hideLoading();
                                }
                            }
                        })
                        .subscribe(new Subscriber<Result>() {
                            public void onCompleted() {
                                if (PayUpdatePresenter.this.mUpdateView != null) {
                                    PayUpdatePresenter.this.mUpdateView.hideLoading();
                                }
                            }

                            // Any error emitted by the stream goes to ErrorHandler together with
                            // the view.
                            public void onError(Throwable e) {
                                ErrorHandler.handleError(PayUpdatePresenter.this.mUpdateView, e);
                            }

                            public void onNext(Result result) {
                                PayUpdatePresenter.this.mUpdateView.updateSuccess(result);
                            }
                        });
        if (this.mSubscriptions != null) {
            this.mSubscriptions.add(sb);
        }
    }

    /**
     * Unsubscribes once. After this the composite cancels any subscription added to it, so the
     * presenter cannot start a new update.
     */
    public void onDestroy() {
        if (this.mSubscriptions != null && !this.mSubscriptions.isUnsubscribed()) {
            this.mSubscriptions.unsubscribe();
        }
    }
}

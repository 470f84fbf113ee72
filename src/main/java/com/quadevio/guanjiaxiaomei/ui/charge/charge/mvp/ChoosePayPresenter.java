/*
 * Loads the list of other payment ways and the charge items for a set of bills from ChargeModel,
 * and hands each result to a ChoosePayView. Each request runs on the io scheduler and delivers on
 * the Android main thread. It shows the view's loading state on subscribe and hides it when the
 * stream ends. Every subscription goes into one CompositeSubscription, so a single onDestroy call
 * cancels whatever is still running. The caller creates the presenter with its view, issues
 * requests, and calls onDestroy when the view goes away.
 */
package com.quadevio.guanjiaxiaomei.ui.charge.charge.mvp;

import com.quadevio.guanjiaxiaomei.data.base.IPresenter;
import com.quadevio.guanjiaxiaomei.data.entitys.charge.ChargeWayVO;
import com.quadevio.guanjiaxiaomei.data.entitys.charge.PayTypeVO;
import com.quadevio.guanjiaxiaomei.data.model.ChargeModel;
import com.quadevio.guanjiaxiaomei.data.okhttp.exception.ErrorHandler;
import com.quadevio.guanjiaxiaomei.ui.charge.charge.mvp.view.ChoosePayView;

import java.util.List;
import java.util.Map;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class ChoosePayPresenter implements IPresenter {
    private ChoosePayView mChoosePayView;
    /**
     * Holds every request started here. Once onDestroy has unsubscribed it, RxJava's
     * CompositeSubscription unsubscribes any later add at once, so requests issued after onDestroy
     * are cancelled as soon as they are added.
     */
    private CompositeSubscription mSubscriptions;
    private ChargeModel mChargeModle;

    public ChoosePayPresenter(ChoosePayView choosePayView) {
        this.mChoosePayView = choosePayView;
        this.mSubscriptions = new CompositeSubscription();
        this.mChargeModle = new ChargeModel();
    }

    /**
     * Fetches payment ways with no parameters. The list reaches the view through
     * getOtherChargeWays, and failures go to ErrorHandler together with the view so it can report
     * them.
     */
    public void getChargeOtherPayWay() {
        Subscription sb = this.mChargeModle.getChargeOtherPayWay().subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .doOnSubscribe(new Action0() {
                            public void call() {
                                if (ChoosePayPresenter.this.mChoosePayView != null) {
                                    ChoosePayPresenter.this.mChoosePayView.showLoading();
                                }
                            }
                        })
                        .doOnTerminate(new Action0() {
                            public void call() {
                                if (ChoosePayPresenter.this.mChoosePayView != null) {
                                    ChoosePayPresenter.this.mChoosePayView.hideLoading();
                                }
                            }
                        })
                        .subscribe(new Subscriber<List<ChargeWayVO>>() {
                            public void onCompleted() {
                                if (ChoosePayPresenter.this.mChoosePayView != null) {
                                    ChoosePayPresenter.this.mChoosePayView.hideLoading();
                                }
                            }

                            public void onError(Throwable e) {
                                ErrorHandler.handleError(ChoosePayPresenter.this.mChoosePayView, e);
                            }

                            public void onNext(List<ChargeWayVO> chargeWays) {
                                ChoosePayPresenter.this.mChoosePayView.getOtherChargeWays(chargeWays);
                            }
                        });
        if (this.mSubscriptions != null) {
            this.mSubscriptions.add(sb);
        }
    }

    /**
     * Sends the caller's params map and the isBillPayment flag to ChargeModel unchanged. The
     * single PayTypeVO goes to the view through getChargeType. Unlike getChargeOtherPayWay, every
     * callback here checks the view for null first.
     */
    public void getChargeItemByBillIds(Map<String, String> params, boolean isBillPayment) {
        Subscription subscription = this.mChargeModle.getChargeItemByBillIds(params, isBillPayment)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .doOnSubscribe(new Action0() {
                            public void call() {
                                if (ChoosePayPresenter.this.mChoosePayView != null) {
                                    ChoosePayPresenter.this.mChoosePayView.showLoading();
                                }
                            }
                        })
                        .doOnTerminate(new Action0() {
                            public void call() {
                                if (ChoosePayPresenter.this.mChoosePayView != null) {
                                    ChoosePayPresenter.this.mChoosePayView.hideLoading();
                                }
                            }
                        })
                        .subscribe(new Subscriber<PayTypeVO>() {
                            public void onCompleted() {
                                if (ChoosePayPresenter.this.mChoosePayView != null) {
                                    ChoosePayPresenter.this.mChoosePayView.hideLoading();
                                }
                            }

                            public void onError(Throwable e) {
                                if (ChoosePayPresenter.this.mChoosePayView != null) {
                                    ErrorHandler.handleError(ChoosePayPresenter.this.mChoosePayView, e);
                                }
                            }

                            public void onNext(PayTypeVO chargeWays) {
                                if (ChoosePayPresenter.this.mChoosePayView != null) {
                                    ChoosePayPresenter.this.mChoosePayView.getChargeType(chargeWays);
                                }
                            }
                        });
        if (this.mSubscriptions != null) {
            this.mSubscriptions.add(subscription);
        }
    }

    /**
     * Cancels all tracked requests so no callback reaches the view afterwards; the isUnsubscribed
     * check makes a second call do nothing.
     */
    public void onDestroy() {
        if (this.mSubscriptions != null && !this.mSubscriptions.isUnsubscribed()) {
            this.mSubscriptions.unsubscribe();
        }
    }
}

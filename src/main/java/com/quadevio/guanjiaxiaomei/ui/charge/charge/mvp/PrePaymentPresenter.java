/*
 * Loads the list of other payment ways from ChargeModel and hands it to a PrePayView, following
 * the same request path as ChoosePayPresenter.getChargeOtherPayWay. The call runs on the io
 * scheduler, is delivered on the main thread, and toggles the view's loading indicator around the
 * request. Its subscription joins a CompositeSubscription that onDestroy cancels.
 */
package com.quadevio.guanjiaxiaomei.ui.charge.charge.mvp;

import com.quadevio.guanjiaxiaomei.data.base.IPresenter;
import com.quadevio.guanjiaxiaomei.data.entitys.charge.ChargeWayVO;
import com.quadevio.guanjiaxiaomei.data.model.ChargeModel;
import com.quadevio.guanjiaxiaomei.data.okhttp.exception.ErrorHandler;
import com.quadevio.guanjiaxiaomei.ui.charge.charge.mvp.view.PrePayView;

import java.util.List;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class PrePaymentPresenter implements IPresenter {
    private PrePayView mPayView;
    private CompositeSubscription mSubscriptions;
    private ChargeModel mChargeModle;

    public PrePaymentPresenter(PrePayView prePayView) {
        this.mPayView = prePayView;
        this.mSubscriptions = new CompositeSubscription();
        this.mChargeModle = new ChargeModel();
    }

    /**
     * Takes no parameters. The whole list goes to getOtherChargeWays in one onNext, and any
     * failure is passed to ErrorHandler together with the view.
     */
    public void getChargeOtherPayWay() {
        Subscription sb = this.mChargeModle.getChargeOtherPayWay().subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .doOnSubscribe(new Action0() {
                            public void call() {
                                if (PrePaymentPresenter.this.mPayView != null) {
                                    PrePaymentPresenter.this.mPayView.showLoading();
                                }
                            }
                        })
                        .doOnTerminate(new Action0() {
                            public void call() {
                                if (PrePaymentPresenter.this.mPayView != null) {
                                    PrePaymentPresenter.this.mPayView.hideLoading();
                                }
                            }
                        })
                        .subscribe(new Subscriber<List<ChargeWayVO>>() {
                            public void onCompleted() {
                                if (PrePaymentPresenter.this.mPayView != null) {
                                    PrePaymentPresenter.this.mPayView.hideLoading();
                                }
                            }

                            public void onError(Throwable e) {
                                ErrorHandler.handleError(PrePaymentPresenter.this.mPayView, e);
                            }

                            public void onNext(List<ChargeWayVO> chargeWays) {
                                PrePaymentPresenter.this.mPayView.getOtherChargeWays(chargeWays);
                            }
                        });
        // The field is set in the constructor and never reassigned, so this check always passes
        // and the subscription is always tracked.
        if (this.mSubscriptions != null) {
            this.mSubscriptions.add(sb);
        }
    }

    /**
     * Cancels an outstanding request so its callbacks never reach the view; a second call finds
     * the composite already unsubscribed and does nothing.
     */
    public void onDestroy() {
        if (this.mSubscriptions != null && !this.mSubscriptions.isUnsubscribed()) {
            this.mSubscriptions.unsubscribe();
        }
    }
}

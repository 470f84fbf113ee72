/*
 * Loads the detail of one payment and passes the PayDetailVO to the view on the main thread. The
 * hasPrePayment flag picks between the pre-payment and the bill-payment source. Only the latest
 * request is held, and onDestroy cancels it.
 */
package com.quadevio.guanjiaxiaomei.ui.charge.charge.mvp;

import com.quadevio.guanjiaxiaomei.data.base.IPresenter;
import com.quadevio.guanjiaxiaomei.data.entitys.charge.PayDetailVO;
import com.quadevio.guanjiaxiaomei.data.okhttp.exception.ErrorHandler;
import com.quadevio.guanjiaxiaomei.data.repositry.ChargeDataSource;
import com.quadevio.guanjiaxiaomei.ui.charge.charge.mvp.view.ChargeDetailView;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Presenter of a payment's detail: a pre-payment or a payment of bills.
 */
public class ChargeDetailPresenter implements IPresenter {
    private ChargeDetailView mView;
    private Subscription mSubscription;

    public ChargeDetailPresenter(ChargeDetailView view) {
        this.mView = view;
    }

    public void getPayDetail(int paymentId, boolean hasPrePayment) {
        // Both sources get null as their first argument and the payment id as their second. The
        // flag alone chooses the source, so the caller must pass it to match the kind of payment
        // the id belongs to.
        Observable<PayDetailVO> detail = hasPrePayment
                ? ChargeDataSource.getInstance().getPrePayDetail(null, paymentId)
                : ChargeDataSource.getInstance().getPayDetail(null, paymentId);
        mSubscription = detail.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<PayDetailVO>() {
                    @Override
                    public void onCompleted() {
                        // The loading state is cleared only when the stream completes. On an error
                        // only ErrorHandler is called.
                        mView.hideLoading();
                    }

                    @Override
                    public void onError(Throwable e) {
                        ErrorHandler.handleError(mView, e);
                    }

                    @Override
                    public void onNext(PayDetailVO vo) {
                        mView.getPayDetail(vo);
                    }
                });
    }

    @Override
    public void onDestroy() {
        if (mSubscription != null) {
            // This is null until getPayDetail has run, and a second getPayDetail call overwrites
            // the reference.
            mSubscription.unsubscribe();
        }
    }
}

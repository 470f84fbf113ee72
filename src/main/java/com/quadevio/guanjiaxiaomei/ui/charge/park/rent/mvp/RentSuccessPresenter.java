/*
 * Loads one rent detail for the success screen. getRentDetail asks ParkModel for the history
 * detail of a notice, runs the call on the IO scheduler and delivers the RentDetailVO to the view
 * on the main thread. Loading is shown on subscribe and hidden on termination, errors go to
 * ErrorHandler, and onDestroy cancels the shared CompositeSubscription.
 */
package com.quadevio.guanjiaxiaomei.ui.charge.park.rent.mvp;

import com.quadevio.guanjiaxiaomei.data.base.IPresenter;
import com.quadevio.guanjiaxiaomei.data.entitys.park.RentDetailVO;
import com.quadevio.guanjiaxiaomei.data.model.ParkModel;
import com.quadevio.guanjiaxiaomei.data.okhttp.exception.ErrorHandler;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class RentSuccessPresenter implements IPresenter{

    private RentSuccessView mSuccessView;
    private CompositeSubscription mSubscriptions;
    private ParkModel mParkModel;

    public RentSuccessPresenter(RentSuccessView successView) {
        this.mSuccessView = successView;
        mSubscriptions = new CompositeSubscription();
        mParkModel = new ParkModel();
    }

    /**
     * noticeId goes to getHistoryDetail with a fixed second argument of true, and the RentDetailVO
     * arriving in onNext is passed on to the view.
     */
    public void getRentDetail(int noticeId){
        Subscription subscribe = mParkModel.getHistoryDetail(noticeId, true)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        if (mSuccessView != null) {
                            mSuccessView.showLoading();
                        }
                    }
                }).doOnTerminate(new Action0() {
                    @Override
                    public void call() {
                        // Fires on completion or error, so loading is hidden on either path; on
                        // success onCompleted hides it a second time.
                        if (mSuccessView != null) {
                            mSuccessView.hideLoading();
                        }
                    }
                }).subscribe(new Subscriber<RentDetailVO>() {
                    @Override
                    public void onCompleted() {
                        if (mSuccessView != null) {
                            mSuccessView.hideLoading();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Unlike the other callbacks, this one does not null-check the view before
                        // handing it over.
                        ErrorHandler.handleError(mSuccessView, e);
                    }

                    @Override
                    public void onNext(RentDetailVO rentDetailVO) {
                        if (mSuccessView != null) {
                            mSuccessView.getRentSuccessDetail(rentDetailVO);
                        }
                    }
                });
        if (null != mSubscriptions) mSubscriptions.add(subscribe);
    }

    @Override
    public void onDestroy() {
        // After this, requests added to the composite are unsubscribed immediately, so a later
        // getRentDetail delivers nothing.
        if (null != mSubscriptions && !mSubscriptions.isUnsubscribed()) mSubscriptions.unsubscribe();
    }
}

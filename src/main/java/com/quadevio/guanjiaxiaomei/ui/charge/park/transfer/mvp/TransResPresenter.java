/*
 * Loads parking transfer info for an id on an IO thread and delivers it to TransRegView on the
 * Android main thread, with a loader shown while the request runs. Each request's subscription
 * goes into one CompositeSubscription, so onDestroy cancels all outstanding requests together.
 */
package com.quadevio.guanjiaxiaomei.ui.charge.park.transfer.mvp;

import com.quadevio.guanjiaxiaomei.data.base.IPresenter;
import com.quadevio.guanjiaxiaomei.data.entitys.park.TransRegInfoVO;
import com.quadevio.guanjiaxiaomei.data.model.ParkModel;
import com.quadevio.guanjiaxiaomei.data.okhttp.exception.ErrorHandler;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class TransResPresenter implements IPresenter {
    private CompositeSubscription mSubscriptions;
    private ParkModel mParkModel;
    private TransRegView mTransRegView;

    public TransResPresenter(TransRegView view) {
        this.mTransRegView = view;
        mSubscriptions = new CompositeSubscription();
        mParkModel = new ParkModel();
    }

    public void getParkTransferInfo(int id) {
        // The model call runs on Schedulers.io, and observeOn moves the later callbacks to the
        // main thread. doOnSubscribe fires on the thread that calls subscribe, so call this from
        // the UI thread.
        Subscription subscription = mParkModel.getParkTransferInfo(id).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        if (mTransRegView != null) mTransRegView.showLoading();
                    }
                }).doOnTerminate(new Action0() {
                    @Override
                    public void call() {
                        if (mTransRegView != null) mTransRegView.hideLoading();
                    }
                }).subscribe(new Subscriber<TransRegInfoVO>() {
                    @Override
                    public void onCompleted() {
                        if (mTransRegView != null) mTransRegView.hideLoading();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Failures go to ErrorHandler together with the view rather than to a view
                        // method directly.
                        ErrorHandler.handleError(mTransRegView, e);
                    }

                    @Override
                    public void onNext(TransRegInfoVO vo) {
                        if (mTransRegView != null) mTransRegView.getParkTransferInfo(vo);
                    }
                });
        if (mSubscriptions != null) {
            mSubscriptions.add(subscription);
        }
    }

    @Override
    public void onDestroy() {
        // A CompositeSubscription that is already unsubscribed unsubscribes anything added later,
        // so a request made after onDestroy is cancelled at once.
        if (mSubscriptions != null && !mSubscriptions.isUnsubscribed()) {
            mSubscriptions.unsubscribe();
        }
    }
}

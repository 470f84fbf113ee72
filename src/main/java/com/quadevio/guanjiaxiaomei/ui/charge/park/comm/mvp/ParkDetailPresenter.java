/*
 * Loads the park details of one house for a detail screen. The ParkModel request runs on the io
 * scheduler, and results are handed to the ParkDetailView on the Android main thread. Loading is
 * shown on subscribe and hidden when the request terminates. The request is held in a
 * CompositeSubscription so that onDestroy can cancel it.
 */
package com.quadevio.guanjiaxiaomei.ui.charge.park.comm.mvp;

import com.quadevio.guanjiaxiaomei.data.base.IPresenter;
import com.quadevio.guanjiaxiaomei.data.entitys.KvVO;
import com.quadevio.guanjiaxiaomei.data.model.ParkModel;
import com.quadevio.guanjiaxiaomei.data.okhttp.exception.ErrorHandler;

import java.util.List;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class ParkDetailPresenter implements IPresenter {
    private ParkDetailView mDetailView;
    private CompositeSubscription mSubscriptions;
    private ParkModel mParkModel;

    public ParkDetailPresenter(ParkDetailView parkDetailView) {
        mDetailView = parkDetailView;
        mSubscriptions = new CompositeSubscription();
        mParkModel = new ParkModel();
    }

    /**
     * houseId is forwarded unchanged to ParkModel.getParkDetailList. On success, hideLoading is
     * reached twice: once from doOnTerminate and once from onCompleted.
     */
    public void getParkDetailList(int houseId) {
        Subscription sb = mParkModel.getParkDetailList(houseId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        if (mDetailView != null) {
                            mDetailView.showLoading();
                        }
                    }
                })
                .doOnTerminate(new Action0() {
                    @Override
                    public void call() {
                        if (mDetailView != null) {
                            mDetailView.hideLoading();
                        }
                    }
                })
                .subscribe(new Subscriber<List<List<KvVO>>>() {
                    @Override
                    public void onCompleted() {
                        if (mDetailView != null) {
                            mDetailView.hideLoading();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The loading indicator was already hidden by doOnTerminate before the
                        // error gets here.
                        ErrorHandler.handleError(mDetailView, e);
                    }

                    @Override
                    public void onNext(List<List<KvVO>> detailList) {
                        if (mDetailView != null) {
                            mDetailView.getParkDetailList(detailList);
                        }
                    }
                });
        if (mSubscriptions != null) {
            mSubscriptions.add(sb);
        }
    }

    @Override
    public void onDestroy() {
        // Cancels the detail request if it is still running, so no callback reaches a destroyed
        // view. A later call does nothing.
        if (mSubscriptions != null && !mSubscriptions.isUnsubscribed()) {
            mSubscriptions.unsubscribe();
        }
    }
}

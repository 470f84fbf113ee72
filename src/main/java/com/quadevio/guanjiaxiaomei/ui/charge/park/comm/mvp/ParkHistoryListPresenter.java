/*
 * Fetches a filtered page of rent history for a list screen. The ParkModel Observable runs on the
 * io scheduler, and each ParkHistoryVO it emits goes to the ParkHistoryListView on the main
 * thread. Loading is toggled around the request, and errors go to ErrorHandler. All requests are
 * kept in one CompositeSubscription that onDestroy cancels.
 */
package com.quadevio.guanjiaxiaomei.ui.charge.park.comm.mvp;

import com.quadevio.guanjiaxiaomei.data.base.IPresenter;
import com.quadevio.guanjiaxiaomei.data.entitys.park.ParkHistoryVO;
import com.quadevio.guanjiaxiaomei.data.model.ParkModel;
import com.quadevio.guanjiaxiaomei.data.okhttp.exception.ErrorHandler;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class ParkHistoryListPresenter implements IPresenter {
    private ParkHistoryListView mHistoryView;
    private CompositeSubscription mSubscriptions;
    private ParkModel mParkModel;

    public ParkHistoryListPresenter(ParkHistoryListView hisstoryView) {
        mHistoryView = hisstoryView;
        mSubscriptions = new CompositeSubscription();
        mParkModel = new ParkModel();
    }

    /**
     * All five filter arguments, including isMore, are passed straight to
     * ParkModel.getRentHistoryList. Any paging or keyword handling therefore happens there and not
     * in this presenter.
     */
    public void getRentHistoryList(int zoneId, String keyWords, String type,
                                   int status, boolean isMore) {
        Subscription sb = mParkModel.getRentHistoryList(zoneId, keyWords, type, status, isMore)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        if (mHistoryView != null) {
                            mHistoryView.showLoading();
                        }
                    }
                })
                .doOnTerminate(new Action0() {
                    @Override
                    public void call() {
                        if (mHistoryView != null) {
                            mHistoryView.hideLoading();
                        }
                    }
                })
                .subscribe(new Subscriber<ParkHistoryVO>() {
                    @Override
                    public void onCompleted() {
                        if (mHistoryView != null) {
                            mHistoryView.hideLoading();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Loading is already hidden by doOnTerminate. Only ErrorHandler reacts to
                        // the failure.
                        ErrorHandler.handleError(mHistoryView, e);
                    }

                    @Override
                    public void onNext(ParkHistoryVO historyVO) {
                        if (mHistoryView != null) {
                            mHistoryView.getHistoryList(historyVO);
                        }
                    }
                });
        if (mSubscriptions != null) {
            mSubscriptions.add(sb);
        }
    }

    @Override
    public void onDestroy() {
        // Cancels every history request still pending for this screen.
        if (mSubscriptions != null && !mSubscriptions.isUnsubscribed()) {
            mSubscriptions.unsubscribe();
        }
    }
}

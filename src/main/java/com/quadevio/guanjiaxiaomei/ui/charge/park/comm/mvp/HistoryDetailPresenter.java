/*
 * Loads a rental history record and deletes one by id for a detail screen. Each request takes an
 * Observable from ParkModel, runs it on the io scheduler and delivers results on the Android main
 * thread to the HistoryDetailView given at construction. Both requests share one
 * CompositeSubscription, so onDestroy cancels every request still pending. Loading is shown when a
 * request is subscribed and hidden when it ends. Failures go to ErrorHandler together with the
 * view instead of to a view callback.
 */
package com.quadevio.guanjiaxiaomei.ui.charge.park.comm.mvp;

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

public class HistoryDetailPresenter implements IPresenter {
    private HistoryDetailView mDetailView;
    /**
     * Collects the Subscription of each request started here so that onDestroy can cancel them
     * together. After it has been unsubscribed, RxJava unsubscribes any Subscription added to it
     * straight away, so a request started after onDestroy is cancelled at once.
     */
    private CompositeSubscription mSubscriptions;
    private ParkModel mParkModel;

    public HistoryDetailPresenter(HistoryDetailView detailView) {
        mDetailView = detailView;
        mSubscriptions = new CompositeSubscription();
        mParkModel = new ParkModel();
    }

    /**
     * Both arguments are handed unchanged to ParkModel.getHistoryDetail. The view receives at most
     * what the model's Observable emits, each item through getHistoryDetail.
     */
    public void getHistoryDetail(int houseId, boolean isFromRent) {
        Subscription sb = mParkModel.getHistoryDetail(houseId, isFromRent)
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
                .subscribe(new Subscriber<RentDetailVO>() {
                    @Override
                    public void onCompleted() {
                        if (mDetailView != null) {
                            mDetailView.hideLoading();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // By this point doOnTerminate has already hidden the loading state.
                        // ErrorHandler receives the view without a null check.
                        ErrorHandler.handleError(mDetailView, e);
                    }

                    @Override
                    public void onNext(RentDetailVO detail) {
                        if (mDetailView != null) {
                            mDetailView.getHistoryDetail(detail);
                        }
                    }
                });
        // Registering the request lets onDestroy stop delivery to a view that is going away.
        if (mSubscriptions != null) {
            mSubscriptions.add(sb);
        }
    }

    /**
     * Asks ParkModel to delete the record for houseId. The Integer the model emits is passed as is
     * to delDetailResult, and its meaning is left to the model and the view.
     */
    public void delRentHistoryById(int houseId) {
        Subscription sb = mParkModel.delRentHistoryById(houseId)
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
                .subscribe(new Subscriber<Integer>() {
                    @Override
                    public void onCompleted() {
                        if (mDetailView != null) {
                            mDetailView.hideLoading();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        ErrorHandler.handleError(mDetailView, e);
                    }

                    @Override
                    public void onNext(Integer result) {
                        if (mDetailView != null) {
                            mDetailView.delDetailResult(result);
                        }
                    }
                });
        if (mSubscriptions != null) {
            mSubscriptions.add(sb);
        }
    }

    @Override
    public void onDestroy() {
        // The isUnsubscribed check makes a second onDestroy call do nothing.
        if (mSubscriptions != null && !mSubscriptions.isUnsubscribed()) {
            mSubscriptions.unsubscribe();
        }
    }
}

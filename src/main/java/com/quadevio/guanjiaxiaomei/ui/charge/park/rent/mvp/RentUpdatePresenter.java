/*
 * Loads the data for the rent update screen. getRentUpdateInfo fetches through ParkModel by notice
 * id on the IO scheduler and hands the RentUpdateVO to the view on the main thread. showLoading
 * runs on subscribe, hideLoading on termination, ErrorHandler takes failures, and onDestroy
 * cancels every request held in the CompositeSubscription.
 */
package com.quadevio.guanjiaxiaomei.ui.charge.park.rent.mvp;

import com.quadevio.guanjiaxiaomei.data.base.IPresenter;
import com.quadevio.guanjiaxiaomei.data.entitys.park.RentUpdateVO;
import com.quadevio.guanjiaxiaomei.data.model.ParkModel;
import com.quadevio.guanjiaxiaomei.data.okhttp.exception.ErrorHandler;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class RentUpdatePresenter implements IPresenter {

    private RentUpdateView mUpdateView;
    private CompositeSubscription mSubscriptions;
    private ParkModel mParkModel;

    public RentUpdatePresenter(RentUpdateView updateView) {
        this.mUpdateView = updateView;
        mSubscriptions = new CompositeSubscription();
        mParkModel = new ParkModel();
    }

    /**
     * Each call starts a new request and adds it to the composite. Earlier requests still in
     * flight are not cancelled, so results from each call can reach the view.
     */
    public void getRentUpdateInfo(int noticeId) {
        Subscription subscribe = mParkModel.getRentUpdateInfo(noticeId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        if (mUpdateView != null) {
                            mUpdateView.showLoading();
                        }
                    }
                }).doOnTerminate(new Action0() {
                    @Override
                    public void call() {
                        // doOnTerminate covers both completion and error, so the loading state
                        // ends on either outcome.
                        if (mUpdateView != null) {
                            mUpdateView.hideLoading();
                        }
                    }
                }).subscribe(new Subscriber<RentUpdateVO>() {
                    @Override
                    public void onCompleted() {
                        if (mUpdateView != null) {
                            mUpdateView.hideLoading();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Error reporting is delegated along with the view, whatever its state. No
                        // hideLoading is needed here because doOnTerminate has already run.
                        ErrorHandler.handleError(mUpdateView, e);
                    }

                    @Override
                    public void onNext(RentUpdateVO rentUpdateVO) {
                        if (mUpdateView != null) {
                            mUpdateView.getRentUpdateInfo(rentUpdateVO);
                        }
                    }
                });
        if (null != mSubscriptions) mSubscriptions.add(subscribe);
    }


    @Override
    public void onDestroy() {
        // Unsubscribing is permanent: requests added later are cancelled on arrival.
        if (null != mSubscriptions && !mSubscriptions.isUnsubscribed()) mSubscriptions.unsubscribe();
    }
}

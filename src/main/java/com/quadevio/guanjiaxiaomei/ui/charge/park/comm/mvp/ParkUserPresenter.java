/*
 * Loads the park user for an id and passes it to a ParkUserView. The ParkModel request runs on the
 * io scheduler and delivers on the main thread. Loading is shown on subscribe and hidden on
 * termination. The request is kept in a CompositeSubscription for cancellation in onDestroy.
 */
package com.quadevio.guanjiaxiaomei.ui.charge.park.comm.mvp;

import com.quadevio.guanjiaxiaomei.data.base.IPresenter;
import com.quadevio.guanjiaxiaomei.data.entitys.park.ParkUserVO;
import com.quadevio.guanjiaxiaomei.data.model.ParkModel;
import com.quadevio.guanjiaxiaomei.data.okhttp.exception.ErrorHandler;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class ParkUserPresenter implements IPresenter {
    private ParkUserView mParkUserView;
    private CompositeSubscription mSubscriptions;
    private ParkModel mParkModel;

    public ParkUserPresenter(ParkUserView userView) {
        mParkUserView = userView;
        mSubscriptions = new CompositeSubscription();
        mParkModel = new ParkModel();
    }

    /**
     * The argument is forwarded unchanged to ParkModel.getParkUserByHouseId. On success,
     * hideLoading is reached once through doOnTerminate and again through onCompleted.
     */
    public void getParkUserByHouseId(int zoneId) {
        Subscription sb = mParkModel.getParkUserByHouseId(zoneId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        if (mParkUserView != null) {
                            mParkUserView.showLoading();
                        }
                    }
                })
                .doOnTerminate(new Action0() {
                    @Override
                    public void call() {
                        if (mParkUserView != null) {
                            mParkUserView.hideLoading();
                        }
                    }
                })
                .subscribe(new Subscriber<ParkUserVO>() {
                    @Override
                    public void onCompleted() {
                        if (mParkUserView != null) {
                            mParkUserView.hideLoading();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // doOnTerminate has already hidden loading before ErrorHandler sees the
                        // failure.
                        ErrorHandler.handleError(mParkUserView, e);
                    }

                    @Override
                    public void onNext(ParkUserVO userVO) {
                        if (mParkUserView != null) {
                            mParkUserView.getUserById(userVO);
                        }
                    }
                });
        if (mSubscriptions != null) {
            mSubscriptions.add(sb);
        }
    }

    @Override
    public void onDestroy() {
        // Stops a pending user request so that no callback reaches a destroyed view.
        if (mSubscriptions != null && !mSubscriptions.isUnsubscribed()) {
            mSubscriptions.unsubscribe();
        }
    }
}

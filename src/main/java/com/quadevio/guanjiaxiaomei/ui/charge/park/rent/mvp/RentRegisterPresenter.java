/*
 * Fetches rent registration data for the view. Both requests go through ParkModel, run on the IO
 * scheduler and deliver on the Android main thread, with showLoading on subscribe and hideLoading
 * on termination. Results go to the view's getRentRuleAndInfo or getUserById callbacks, and
 * failures go to ErrorHandler together with the view. Every subscription is collected in one
 * CompositeSubscription, so onDestroy cancels all requests still in flight; the view calls it when
 * it goes away.
 */
package com.quadevio.guanjiaxiaomei.ui.charge.park.rent.mvp;

import com.quadevio.guanjiaxiaomei.data.base.IPresenter;
import com.quadevio.guanjiaxiaomei.data.entitys.park.ParkUserVO;
import com.quadevio.guanjiaxiaomei.data.entitys.park.RentInfoVo;
import com.quadevio.guanjiaxiaomei.data.model.ParkModel;
import com.quadevio.guanjiaxiaomei.data.okhttp.exception.ErrorHandler;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class RentRegisterPresenter implements IPresenter {

    /**
     * Receiver of all callbacks; each use is null-checked except the ErrorHandler call, which gets
     * it as is.
     */
    private RentRegView mRentRegView;
    /**
     * Holds every request started here. Once onDestroy unsubscribes it, RxJava unsubscribes any
     * request added later at once, so fetches after onDestroy deliver nothing.
     */
    private CompositeSubscription mSubscriptions;
    private ParkModel mParkModel;

    public RentRegisterPresenter(RentRegView rentRegView) {
        this.mRentRegView = rentRegView;
        mSubscriptions = new CompositeSubscription();
        mParkModel = new ParkModel();
    }

    /**
     * zoneId and type are passed unchanged to ParkModel, and the RentInfoVo arriving in onNext is
     * handed to the view.
     */
    public void getRentFeedsRuleAndCurrentInfo(int zoneId, int type) {
        Subscription subscribe = mParkModel.getRentFeedsRuleAndCurrentInfo(zoneId, type)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        // Because it sits below subscribeOn, this runs on the thread that calls
                        // the fetch method, before the request starts.
                        if (mRentRegView != null) {
                            mRentRegView.showLoading();
                        }
                    }
                }).doOnTerminate(new Action0() {
                    @Override
                    public void call() {
                        // Runs on both completion and error, so the loading state clears on either
                        // outcome.
                        if (mRentRegView != null) {
                            mRentRegView.hideLoading();
                        }
                    }
                }).subscribe(new Subscriber<RentInfoVo>() {
                    @Override
                    public void onCompleted() {
                        // On success hideLoading is reached twice, once from doOnTerminate and
                        // once here.
                        if (mRentRegView != null) {
                            mRentRegView.hideLoading();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // onCompleted does not follow an error, so only this path runs on failure.
                        ErrorHandler.handleError(mRentRegView, e);
                    }

                    @Override
                    public void onNext(RentInfoVo rentInfoVo) {
                        if (mRentRegView != null) {
                            mRentRegView.getRentRuleAndInfo(rentInfoVo);
                        }
                    }
                });
        if (null != mSubscriptions) mSubscriptions.add(subscribe);
    }

    /**
     * Same pipeline as above, but it looks up the park user for houseId and passes the ParkUserVO
     * to the inherited getUserById callback.
     */
    public void getParkUserByHouseId(int houseId) {
        Subscription subscribe = mParkModel.getParkUserByHouseId(houseId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        if (mRentRegView != null) {
                            mRentRegView.showLoading();
                        }
                    }
                }).doOnTerminate(new Action0() {
                    @Override
                    public void call() {
                        if (mRentRegView != null) {
                            mRentRegView.hideLoading();
                        }
                    }
                }).subscribe(new Subscriber<ParkUserVO>() {
                    @Override
                    public void onCompleted() {
                        if (mRentRegView != null) {
                            mRentRegView.hideLoading();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        ErrorHandler.handleError(mRentRegView, e);
                    }

                    @Override
                    public void onNext(ParkUserVO parkUserVO) {
                        if (mRentRegView != null) {
                            mRentRegView.getUserById(parkUserVO);
                        }
                    }
                });
        if (null != mSubscriptions) mSubscriptions.add(subscribe);
    }

    @Override
    public void onDestroy() {
        // The isUnsubscribed check makes repeated onDestroy calls harmless.
        if (null != mSubscriptions && !mSubscriptions.isUnsubscribed()) mSubscriptions.unsubscribe();
    }
}

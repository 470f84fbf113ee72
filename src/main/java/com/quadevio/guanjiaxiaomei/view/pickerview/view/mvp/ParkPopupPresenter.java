/*
 * Fetches one of three parking-space group lists for a zone (rent, transfer and household) through
 * ParkModel and delivers each to the same ParkPopupView.getParkList on the main thread. All three
 * methods share one pipeline shape. The model Observable is subscribed on the io scheduler and
 * observed on the main thread, showLoading and hideLoading bracket the request, and the
 * Subscription is added to a shared CompositeSubscription. Errors go to ErrorHandler together with
 * the view. onDestroy cancels all outstanding requests together. Because every method reports to
 * the same getParkList, the callback alone does not tell the view which list it received.
 */
package com.quadevio.guanjiaxiaomei.view.pickerview.view.mvp;

import com.quadevio.guanjiaxiaomei.data.base.IPresenter;
import com.quadevio.guanjiaxiaomei.data.entitys.park.ParkGroupVO;
import com.quadevio.guanjiaxiaomei.data.model.ParkModel;
import com.quadevio.guanjiaxiaomei.data.okhttp.exception.ErrorHandler;

import java.util.ArrayList;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class ParkPopupPresenter implements IPresenter{

    private ParkPopupView mParkView;
    /**
     * Collects the Subscription of each list request so that onDestroy can cancel all of them in
     * one call. After it is unsubscribed, RxJava unsubscribes any request added later right away.
     */
    private CompositeSubscription mSubscriptions;
    private ParkModel mParkModel;

    public ParkPopupPresenter(ParkPopupView parkView) {
        this.mParkView = parkView;
        mSubscriptions = new CompositeSubscription();
        mParkModel = new ParkModel();
    }

    //获取出租车位组团列表
    public void getRentParkList(Integer zoneId){
        // Rent list. showLoading runs on the caller's thread at subscribe time, because
        // doOnSubscribe is downstream of subscribeOn; the network work itself runs on io.
        Subscription sb = mParkModel.getRentParkList(zoneId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        if (mParkView != null) {
                            mParkView.showLoading();
                        }
                    }
                })
                .doOnTerminate(new Action0() {
                    // Runs before onCompleted or onError reaches the subscriber, so loading is
                    // hidden on every way the request can end. On success, onCompleted then calls
                    // hideLoading a second time.
                    @Override
                    public void call() {
                        if (mParkView != null) {
                            mParkView.hideLoading();
                        }
                    }
                })
                .subscribe(new Subscriber<ArrayList<ParkGroupVO>>() {


                    @Override
                    public void onCompleted() {
                        if (mParkView != null) {
                            mParkView.hideLoading();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Failures are handed to ErrorHandler along with the view instead of only
                        // being logged; the same call appears in all three methods.
                        ErrorHandler.handleError(mParkView, e);
                    }

                    @Override
                    public void onNext(ArrayList<ParkGroupVO> parkingVOs) {
                        if (mParkView != null) {
                            mParkView.getParkList(parkingVOs);
                        }
                    }
                });
        if (mSubscriptions != null) {
            mSubscriptions.add(sb);
        }
    }

    /**
     * Same pipeline as getRentParkList, but sourced from getTransferParkingList. Its result lands
     * in the same getParkList callback, so with two requests in flight the view receives both
     * lists in whichever order they finish.
     */
    public void getTransferParkingList(Integer zoneId) {
        Subscription sb = mParkModel.getTransferParkingList(zoneId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        if (mParkView != null) {
                            mParkView.showLoading();
                        }
                    }
                })
                .doOnTerminate(new Action0() {
                    @Override
                    public void call() {
                        if (mParkView != null) {
                            mParkView.hideLoading();
                        }
                    }
                })
                .subscribe(new Subscriber<ArrayList<ParkGroupVO>>() {


                    @Override
                    public void onCompleted() {
                        if (mParkView != null) {
                            mParkView.hideLoading();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        ErrorHandler.handleError(mParkView, e);
                    }

                    @Override
                    public void onNext(ArrayList<ParkGroupVO> parkList) {
                        if (mParkView != null) {
                            mParkView.getParkList(parkList);
                        }
                    }
                });
        if (mSubscriptions != null) {
            mSubscriptions.add(sb);
        }
    }

    /**
     * Household variant of the same pipeline. It also reports through getParkList and shares the
     * composite, so onDestroy cancels it too.
     */
    public void getHouseHoldParkingList(Integer zoneId){
        Subscription sb = mParkModel.getHouseHoldParkingList(zoneId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        if (mParkView != null) {
                            mParkView.showLoading();
                        }
                    }
                })
                .doOnTerminate(new Action0() {
                    @Override
                    public void call() {
                        if (mParkView != null) {
                            mParkView.hideLoading();
                        }
                    }
                })
                .subscribe(new Subscriber<ArrayList<ParkGroupVO>>() {


                    @Override
                    public void onCompleted() {
                        if (mParkView != null) {
                            mParkView.hideLoading();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        ErrorHandler.handleError(mParkView, e);
                    }

                    @Override
                    public void onNext(ArrayList<ParkGroupVO> parkList) {
                        if (mParkView != null) {
                            mParkView.getParkList(parkList);
                        }
                    }
                });
        if (mSubscriptions != null) {
            mSubscriptions.add(sb);
        }
    }

    @Override
    public void onDestroy() {
        // The isUnsubscribed check skips a repeat unsubscribe when onDestroy is called more than
        // once.
        if (mSubscriptions != null && !mSubscriptions.isUnsubscribed()) {
            mSubscriptions.unsubscribe();
        }
    }
}

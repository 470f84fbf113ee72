/*
 * Loads the house-number data for one zone off the main thread and hands it to a HousePopupView on
 * the main thread, with a loading state shown while the request runs. Each request's Subscription
 * joins one CompositeSubscription, so onDestroy cancels every outstanding request at once; call it
 * when the view goes away.
 */
package com.quadevio.guanjiaxiaomei.view.pickerview.view.mvp;

import com.quadevio.guanjiaxiaomei.data.base.IPresenter;
import com.quadevio.guanjiaxiaomei.data.entitys.house.HouseInfosVO;
import com.quadevio.guanjiaxiaomei.data.model.BaseModel;
import com.quadevio.guanjiaxiaomei.util.L;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class HousePopupPresenter implements IPresenter {

    private HousePopupView mHouseView;
    /**
     * Holds every request this presenter starts. Once onDestroy unsubscribes it, RxJava
     * unsubscribes any request added later immediately, so the presenter cannot be reused after
     * that.
     */
    private CompositeSubscription mSubscriptions;
    private BaseModel mBaseModel;

    public HousePopupPresenter(HousePopupView houseView) {
        this.mHouseView = houseView;
        mSubscriptions = new CompositeSubscription();
        mBaseModel = new BaseModel();
    }

    public void getHouseInfo(int zone_id) {
        // The model call runs on the io scheduler and its results arrive on the Android main
        // thread. doOnSubscribe sits below subscribeOn, so showLoading runs on whichever thread
        // calls this method.
        Subscription subscription = mBaseModel.getHouseInfo(zone_id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        if (mHouseView != null) {
                            mHouseView.showLoading();
                        }
                    }
                })
                .doOnTerminate(new Action0() {
                    // doOnTerminate fires on both completion and error, so loading is hidden even
                    // when onError only logs. On success, onCompleted calls hideLoading a second
                    // time, so the view must cope with two calls.
                    @Override
                    public void call() {
                        if (mHouseView != null) {
                            mHouseView.hideLoading();
                        }
                    }
                })
                .subscribe(new Subscriber<HouseInfosVO>() {


                    @Override
                    public void onCompleted() {
                        if (mHouseView != null) {
                            mHouseView.hideLoading();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        L.e("获取房号失败");
                    }

                    @Override
                    public void onNext(HouseInfosVO houseInfosVO) {
                        mHouseView.getHouseInfos(houseInfosVO);
                    }
                });
        if (mSubscriptions != null) {
            mSubscriptions.add(subscription);
        }

    }

    @Override
    public void onDestroy() {
        if (mSubscriptions != null && !mSubscriptions.isUnsubscribed()) {
            mSubscriptions.unsubscribe();
        }
    }
}

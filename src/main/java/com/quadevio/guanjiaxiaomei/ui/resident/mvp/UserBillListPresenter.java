/*
 * Loads a house's merged bills for a view. getMergeBillsByHouse passes the zone and house ids to
 * ChargeModel and runs the call on an IO thread. The UserBillsVo result goes to the view on the
 * Android main thread, with loading shown from subscription until the call finishes. The
 * subscription joins a CompositeSubscription that onDestroy cancels.
 */
package com.quadevio.guanjiaxiaomei.ui.resident.mvp;

import com.quadevio.guanjiaxiaomei.data.base.IPresenter;
import com.quadevio.guanjiaxiaomei.data.entitys.bill.UserBillsVo;
import com.quadevio.guanjiaxiaomei.data.model.ChargeModel;
import com.quadevio.guanjiaxiaomei.data.okhttp.exception.ErrorHandler;
import com.quadevio.guanjiaxiaomei.ui.resident.mvp.view.UserBillListView;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * Description: 获取用户账单列表
 */
public class UserBillListPresenter implements IPresenter {
    private UserBillListView mBillView;
    private CompositeSubscription mSubscriptions;
    private ChargeModel mChargeModel;

    public UserBillListPresenter(UserBillListView billListView){
        this.mBillView = billListView;
        mSubscriptions = new CompositeSubscription();
        mChargeModel = new ChargeModel();
    }

    /**
     * 根据房屋 获取该房屋合并账单
     * @param houseInfoId
     */
    public void getMergeBillsByHouse(Integer zoneId, Integer houseInfoId){
        // Each call starts a new request, and earlier ones keep running until they end or
        // onDestroy cancels them.
        Subscription su = mChargeModel.getMergeBillsByHouse(zoneId, houseInfoId)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        mBillView.showLoading();
                    }
                }).doOnTerminate(new Action0() {
                    @Override
                    public void call() {
                        // This runs ahead of onCompleted and onError, so loading is hidden however
                        // the call ends.
                        mBillView.hideLoading();
                    }
                }).subscribe(new Subscriber<UserBillsVo>() {
                    @Override
                    public void onCompleted() {
                        mBillView.hideLoading();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Failures are passed with this view to the shared ErrorHandler, and no
                        // bills are delivered after one.
                        ErrorHandler.handleError(mBillView, e);
                    }

                    @Override
                    public void onNext(UserBillsVo userBillsVo) {
                        if(mBillView != null){
                            // The merged bills arrive as one UserBillsVo and go straight to the
                            // view.
                            mBillView.getUserBills(userBillsVo);
                        }
                    }
                });
        mSubscriptions.add(su);
    }

    @Override
    public void onDestroy() {
        if(mSubscriptions != null){
            // Cancels a bill request still in flight, and makes any request added later end at
            // once.
            mSubscriptions.unsubscribe();
        }
    }
}

/*
 * Loads the bill items of one house for a view. getUserItemListByHouse sends the zone, house and
 * product type ids to ChargeModel and runs the call on an IO thread. The item list is delivered on
 * the Android main thread, with the view's loading state shown from subscription until the call
 * ends. The subscription is added to a CompositeSubscription that onDestroy cancels.
 */
package com.quadevio.guanjiaxiaomei.ui.resident.mvp;

import com.quadevio.guanjiaxiaomei.data.base.IPresenter;
import com.quadevio.guanjiaxiaomei.data.entitys.bill.UserBillItemVo;
import com.quadevio.guanjiaxiaomei.data.model.ChargeModel;
import com.quadevio.guanjiaxiaomei.data.okhttp.exception.ErrorHandler;
import com.quadevio.guanjiaxiaomei.ui.resident.mvp.view.UserBillItemListView;

import java.util.List;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * Description: 获取用户账单项列表
 */
public class UserBillItemListPresenter implements IPresenter {

    private UserBillItemListView mBillView;
    private CompositeSubscription mSubscriptions;
    private ChargeModel mChargeModel;

    public UserBillItemListPresenter(UserBillItemListView billListView){
        this.mBillView = billListView;
        mSubscriptions = new CompositeSubscription();
        mChargeModel = new ChargeModel();
    }

    /**
     * 根据房屋 获取该房屋所有账单项
     * @param houseInfoId
     */
    public void getUserItemListByHouse(Integer zoneId, Integer houseInfoId, Integer productTypeId){
        // The boxed Integer ids are passed through as they are, and this presenter does not check
        // them for null or range.
        Subscription su = mChargeModel.getUserItemListByHouse(zoneId, houseInfoId, productTypeId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        // Loading starts synchronously when subscribe is called, before the model
                        // request runs.
                        mBillView.showLoading();
                    }
                }).doOnTerminate(new Action0() {
                    @Override
                    public void call() {
                        // Clears loading on both success and error, ahead of the subscriber
                        // callbacks.
                        mBillView.hideLoading();
                    }
                }).subscribe(new Subscriber<List<UserBillItemVo>>() {
                    @Override
                    public void onCompleted() {
                        mBillView.hideLoading();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Errors are reported through the shared handler with this view, and no
                        // item list is delivered in that case.
                        ErrorHandler.handleError(mBillView, e);
                    }

                    @Override
                    public void onNext(List<UserBillItemVo> userBillsVo) {
                        if(mBillView != null){
                            // The list is handed over as is, with no filtering or sorting here.
                            mBillView.getUserItemBills(userBillsVo);
                        }
                    }
                });
        mSubscriptions.add(su);
    }

    @Override
    public void onDestroy() {
        if(mSubscriptions != null){
            // Cancels any item request still in flight so that its result is not delivered to the
            // view.
            mSubscriptions.unsubscribe();
        }
    }
}

/*
 * Loads the property-fee bill list and the residents of a house for a charge screen. Both methods
 * follow one path. A ChargeModel Observable runs on the IO scheduler, is observed on the main
 * thread and is wrapped with showLoading and hideLoading. Its value then goes to ChargeView, and
 * errors go to ErrorHandler.handleError. The model emits plain values here, ChargeVO and
 * List<String>, so no result code is checked. Both subscriptions share one CompositeSubscription
 * that onDestroy unsubscribes.
 */
package com.quadevio.guanjiaxiaomei.ui.charge.charge.mvp;

import com.quadevio.guanjiaxiaomei.data.base.IPresenter;
import com.quadevio.guanjiaxiaomei.data.entitys.bill.ChargeVO;
import com.quadevio.guanjiaxiaomei.data.model.ChargeModel;
import com.quadevio.guanjiaxiaomei.data.okhttp.exception.ErrorHandler;
import com.quadevio.guanjiaxiaomei.ui.charge.charge.mvp.view.ChargeView;

import java.util.List;
import java.util.Map;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class ChargeWuYePresenter implements IPresenter {

    private ChargeView mChargeView;
    private CompositeSubscription mSubscriptions;
    private ChargeModel mChargeModle;

    public ChargeWuYePresenter(ChargeView chargeView) {
        this.mChargeView = chargeView;
        mSubscriptions = new CompositeSubscription();
        mChargeModle = new ChargeModel();
    }

    /**获取收费账单需求对象列表
     * @param zoneId
     * @param params
     */
    public void getBillList(Integer zoneId, Map<String, String> params) {
        // The params map goes to the model with zoneId. The presenter never reads or changes it.
        Subscription subscription = mChargeModle.getBillList(zoneId, params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        if (mChargeView != null)
                            mChargeView.showLoading();
                    }
                })
                .doOnTerminate(new Action0() {
                    @Override
                    public void call() {
                        if (mChargeView != null)
                            mChargeView.hideLoading();
                    }
                })
                .subscribe(new Subscriber<ChargeVO>() {
                    @Override
                    public void onCompleted() {
                        // On success, hideLoading runs twice: once from doOnTerminate and once
                        // here. On error, only doOnTerminate calls it.
                        if (mChargeView != null)
                            mChargeView.hideLoading();
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (null != mChargeView) {
                            // Errors go to ErrorHandler.handleError together with the view, rather
                            // than to a showError call.
                            ErrorHandler.handleError(mChargeView, e);
                        }
                    }

                    @Override
                    public void onNext(ChargeVO chargeList) {
                        if (null != mChargeView) {
                            mChargeView.getBillList(chargeList);
                        }
                    }
                });
        if(mSubscriptions != null)
            mSubscriptions.add(subscription);
    }

    /**根据houseId获取住户列表
     * @param houseId
     */
    public void getUsersByHouse(int houseId) {
        // houseId is a primitive int, so a null id cannot reach the model.
        Subscription subscription = mChargeModle.getUsersByHouse(houseId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        if (mChargeView != null)
                            mChargeView.showLoading();
                    }
                })
                .doOnTerminate(new Action0() {
                    @Override
                    public void call() {
                        if (mChargeView != null)
                            mChargeView.hideLoading();
                    }
                })
                .subscribe(new Subscriber<List<String>>() {
                    @Override
                    public void onCompleted() {
                        if (mChargeView != null)
                            mChargeView.hideLoading();
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (null != mChargeView) {
                            ErrorHandler.handleError(mChargeView, e);
                        }
                    }

                    @Override
                    public void onNext(List<String> userList) {
                        if (null != mChargeView) {
                            // The resident list goes to the view as returned, possibly empty.
                            mChargeView.getUsersList(userList);
                        }
                    }
                });
        if(mSubscriptions != null)
            mSubscriptions.add(subscription);
    }

    @Override
    public void onDestroy() {
        // Ends both requests if they are still pending. The guard makes a second call do nothing.
        if (mSubscriptions != null && !mSubscriptions.isUnsubscribed()) {
            mSubscriptions.unsubscribe();
        }
    }
}

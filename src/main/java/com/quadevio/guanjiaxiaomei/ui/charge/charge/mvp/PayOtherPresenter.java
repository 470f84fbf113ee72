/*
 * Looks up the other charge types for a zone, optionally narrowed by a search key, and passes the
 * result to a ChargeTypeView. getChargeTypes builds the request parameters and runs the
 * ChargeModel call on the io scheduler, with results on the main thread. The view's loading
 * indicator brackets the request. Its subscription is kept in a CompositeSubscription that
 * onDestroy cancels.
 */
package com.quadevio.guanjiaxiaomei.ui.charge.charge.mvp;

import com.quadevio.guanjiaxiaomei.data.base.IPresenter;
import com.quadevio.guanjiaxiaomei.data.entitys.charge.ChargeTypeListVO;
import com.quadevio.guanjiaxiaomei.data.model.ChargeModel;
import com.quadevio.guanjiaxiaomei.data.okhttp.exception.ErrorHandler;
import com.quadevio.guanjiaxiaomei.ui.charge.charge.mvp.view.ChargeTypeView;
import com.quadevio.guanjiaxiaomei.util.StringUtils;

import java.util.HashMap;
import java.util.Map;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class PayOtherPresenter implements IPresenter {

    private ChargeTypeView mTypeView;
    private CompositeSubscription mSubscriptions;
    private ChargeModel mChargeModle;


    public PayOtherPresenter(ChargeTypeView typeView) {
        mTypeView = typeView;
        mSubscriptions = new CompositeSubscription();
        mChargeModle = new ChargeModel();
    }

    public void getChargeTypes(int zoneId, String key) {
        // Example: zoneId 12 and key "A" give {zoneId=12, key=A}. When StringUtils.isNotEmpty
        // rejects the key, only zoneId is sent and the request carries no key filter.
        Map<String, String> map = new HashMap<>(2);
        map.put("zoneId", String.valueOf(zoneId));
        if(StringUtils.isNotEmpty(key)){
            map.put("key", key);
        }
        Subscription sb = mChargeModle.getChargeOtherType(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        if (mTypeView != null) {
                            mTypeView.showLoading();
                        }
                    }
                })
                .doOnTerminate(new Action0() {
                    @Override
                    public void call() {
                        if (mTypeView != null) {
                            mTypeView.hideLoading();
                        }
                    }
                })
                .subscribe(new Subscriber<ChargeTypeListVO>() {
                    @Override
                    public void onCompleted() {
                        if (mTypeView != null) {
                            mTypeView.hideLoading();
                        }
                    }

                    // Errors are handed to ErrorHandler together with the view, which decides how
                    // they are shown.
                    @Override
                    public void onError(Throwable e) {
                        ErrorHandler.handleError(mTypeView, e);
                    }

                    @Override
                    public void onNext(ChargeTypeListVO chargeTypeVOs) {
                        mTypeView.getChargeType(chargeTypeVOs);
                    }
                });
        if (mSubscriptions != null) {
            mSubscriptions.add(sb);
        }
    }

    /**
     * Cancels the pending lookup. Later getChargeTypes calls are cancelled on add, because the
     * composite stays unsubscribed.
     */
    @Override
    public void onDestroy() {
        if (mSubscriptions != null && !mSubscriptions.isUnsubscribed()) {
            mSubscriptions.unsubscribe();
        }
    }
}

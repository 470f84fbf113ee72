/*
 * Fetches temporary-parking payment info and submits parking payments for a zone, and reports both
 * to a TemporaryParkView. Each call subscribes to a TemporaryParkModel observable on an IO thread
 * and observes it on the Android main thread. The subscription is registered in a shared
 * CompositeSubscription, which onDestroy cancels. Unlike RefundRecordPresenter and
 * ToFacePresenter.getChargeTypes, neither request here shows a loading indicator.
 */
package com.quadevio.guanjiaxiaomei.ui.charge.charge.mvp;

import android.util.Log;

import com.google.gson.Gson;
import com.quadevio.guanjiaxiaomei.data.base.IPresenter;
import com.quadevio.guanjiaxiaomei.data.entitys.record.PayParkResultBean;
import com.quadevio.guanjiaxiaomei.data.model.TemporaryParkModel;
import com.quadevio.guanjiaxiaomei.data.okhttp.engin.Result;
import com.quadevio.guanjiaxiaomei.ui.charge.charge.mvp.view.TemporaryParkView;

import java.math.BigDecimal;

import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class TemporaryParkPresenter implements IPresenter{
    private TemporaryParkView mChargeView;
    private TemporaryParkModel mChargeModle;
    /**
     * Shared by both requests; after onDestroy unsubscribes it, any subscription added later is
     * cancelled as soon as it is added.
     */
    private CompositeSubscription mSubscriptions;
    private static final String TAG = "TemporaryParkPresenter";

    public TemporaryParkPresenter(TemporaryParkView chargeView) {
        this.mChargeView = chargeView;
        this.mSubscriptions = new CompositeSubscription();
        this.mChargeModle = new TemporaryParkModel();
    }

    /**
     * Fetches the park info for zoneId. The panel is shown only when the code is "111111" and data
     * is non-null; it is hidden on every other outcome, stream errors included.
     */
    public void getPayInfo(Integer zoneId){
        Subscription subscription = mChargeModle.getPayInfo(zoneId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())

                .subscribe(new Observer<Result>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // A stream error has no server code, so an empty code and the exception
                        // message are shown, and then the park info is hidden.
                        mChargeView.showError("",e.getMessage());
                        mChargeView.hideParkInfo();
                    }

                    @Override
                    public void onNext(Result result) {
                        if(result.code.equals("111111")){
                            if(result.data!=null){
                                // Result is used here without a type argument, so data is cast to
                                // String before it is handed to the view.
                                mChargeView.showParkInfo((String)result.data);
                            }else{
                                mChargeView.hideParkInfo();
                            }
                        }else{
                            mChargeView.showError(result.code,result.msg);
                            mChargeView.hideParkInfo();
                        }
                        // The response is logged as JSON after the view has been updated,
                        // whichever branch ran.
                        Log.d(TAG,"result:"+new Gson().toJson(result));
                    }
                });

        if (mSubscriptions!=null){
            mSubscriptions.add(subscription);
        }
    }

    /**
     * Submits a parking payment of payamount through payPlatform for zoneId. A response with code
     * "111111" passes its PayParkResultBean to showPayParkResult; any other code goes to
     * showError.
     */
    public void getPayParkResult(Integer zoneId, BigDecimal payamount,String payPlatform){
        Subscription subscription = mChargeModle.getPayParkResult(zoneId,payamount,payPlatform)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())

                .subscribe(new Observer<Result<PayParkResultBean>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Unlike getPayInfo, a failed payment only reports the error and leaves
                        // the park info as it is.
                        mChargeView.showError("",e.getMessage());
                    }

                    @Override
                    public void onNext(Result<PayParkResultBean> payParkResultBeanResult) {
                        Log.d(TAG,"payresult:"+new Gson().toJson(payParkResultBeanResult));
                        if(payParkResultBeanResult.code.equals("111111")){
                            mChargeView.showPayParkResult(payParkResultBeanResult.data);
                        }else{
                            mChargeView.showError(payParkResultBeanResult.code,payParkResultBeanResult.msg);
                        }
                    }
                });

        if (mSubscriptions!=null){
            mSubscriptions.add(subscription);
        }
    }

    @Override
    public void onDestroy() {
        // The isUnsubscribed check makes a second onDestroy call skip the unsubscribe.
        if (mSubscriptions != null && !mSubscriptions.isUnsubscribed()) {
            mSubscriptions.unsubscribe();
        }
    }
}

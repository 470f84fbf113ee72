/*
 * Runs the payment actions of the charge screen and reports each outcome to ChargePayView. Each
 * public method takes an Observable from ChargePayModel, subscribes on the IO scheduler, observes
 * on the Android main thread and turns the single Result into one view call. Every subscription
 * goes into one CompositeSubscription, and onDestroy cancels all requests still pending. The
 * success test differs by method. QR payment and the payment-type lists check the result code.
 * Offline payment checks the code and also needs non-null data. The two receipt calls check the
 * Boolean in the data field.
 */
package com.quadevio.guanjiaxiaomei.ui.charge.charge.mvp;

import android.util.Log;

import com.google.gson.Gson;
import com.quadevio.guanjiaxiaomei.data.base.IPresenter;
import com.quadevio.guanjiaxiaomei.data.entitys.charge.QrcodeResultBean;
import com.quadevio.guanjiaxiaomei.data.entitys.record.PayWayBean;
import com.quadevio.guanjiaxiaomei.data.model.ChargePayModel;
import com.quadevio.guanjiaxiaomei.data.okhttp.engin.Result;
import com.quadevio.guanjiaxiaomei.ui.charge.charge.mvp.view.ChargePayView;

import java.util.List;

import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class ChargePayPresenter implements IPresenter{
    private static final String TAG = "ChargePayPresenter";
    private ChargePayView mChargeView;
    /**
     * Holds every request started here. Once onDestroy has unsubscribed it, RxJava 1 unsubscribes
     * any subscription added later at once, so a call made after onDestroy never reaches the view.
     */
    private CompositeSubscription mSubscriptions;
    private ChargePayModel mChargeModle;

    public ChargePayPresenter(ChargePayView chargeView) {
        this.mChargeView = chargeView;
        mSubscriptions = new CompositeSubscription();
        mChargeModle = new ChargePayModel();
    }

    /**二维码支付
     * @param jsonParam
     */
    public void payByQr(String jsonParam) {
        Subscription subscription = mChargeModle.payByQr(jsonParam)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Result<QrcodeResultBean>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Network or conversion failures reach the view with an empty code and an
                        // empty message. Only onNext passes on the server's own code and msg.
                        mChargeView.showError("","");
                    }

                    @Override
                    public void onNext(Result<QrcodeResultBean> result) {
                        // Serialises the whole Result with Gson for logcat, including data, on
                        // every response.
                        Log.d(TAG, "payoffline:" + new Gson().toJson(result));
                        // Only the exact code "111111" hands data to showQrcodeResult. Any other
                        // code, such as "000000", goes to showError with the server's code and
                        // msg.
                        if(result.code.equals("111111"))
                            mChargeView.showQrcodeResult(result.data);
                        else
                            mChargeView.showError(result.code, result.msg);
                    }
                });
        if(mSubscriptions != null)
            mSubscriptions.add(subscription);
    }

    /**线下支付
     * @param jsonParam
     */
    public void payByOffeLine(String jsonParam) {
        Subscription subscription = mChargeModle.payByOffeLine(jsonParam)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Result>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        mChargeView.showError("","");
                    }

                    @Override
                    public void onNext(Result result) {
                        Log.d(TAG, "payOffeLine:" + new Gson().toJson(result));
                        // Success needs non-null data as well as the "111111" code. The data
                        // reaches the view through toString(), so a String payload arrives
                        // unchanged and an object arrives in its toString() form.
                        if(result.data != null && result.code.equals("111111"))
                            mChargeView.showOffeLineResult(result.data.toString());
                        else
                            mChargeView.showError(result.code, result.msg);
                    }
                });
        if(mSubscriptions != null)
            mSubscriptions.add(subscription);
    }

    /**小票打印
     * @param jsonParam
     */
    public void receiptPayment(String jsonParam) {
        Subscription subscription = mChargeModle.receiptPayment(jsonParam)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Result>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        mChargeView.showError("","");
                    }

                    @Override
                    public void onNext(Result result) {
                        Log.d(TAG, "receiptpayment:" + new Gson().toJson(result));
                        // This branch tests the data field cast to Boolean, not the result code.
                        // True shows the receipt success. False falls through to showError with
                        // the server's code and msg.
                        if((Boolean) result.data)
                            mChargeView.showReceiptSuccess();
                        else
                            mChargeView.showError(result.code, result.msg);
                    }
                });
        if(mSubscriptions != null)
            mSubscriptions.add(subscription);
    }

    /**修改小票发票
     * @param invoiceNumber
     * @param receiptNumber
     * @param paymentId
     */
    public void modifyReceipt(String invoiceNumber, String receiptNumber, Integer paymentId) {
        // Invoice number, receipt number and payment id are passed to the model unchanged.
        Subscription subscription = mChargeModle.modifyReceipt(invoiceNumber, receiptNumber, paymentId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Result>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        mChargeView.showError("","");
                    }

                    @Override
                    public void onNext(Result result) {
                        Log.d(TAG, "modifyresult:" + new Gson().toJson(result));
                        // Uses the same Boolean test as receiptPayment, so both receipt calls end
                        // in the same showReceiptSuccess callback.
                        if((Boolean) result.data)
                            mChargeView.showReceiptSuccess();
                        else
                            mChargeView.showError(result.code, result.msg);
                    }
                });
        if(mSubscriptions != null)
            mSubscriptions.add(subscription);
    }

    /**获取所有支付方式
     * @param zoneId
     */
    public void getAllPayMent(Integer zoneId) {
        Subscription subscription = mChargeModle.getAllPayMent(zoneId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Result<List<PayWayBean>>>() {
                    @Override
                    public void onCompleted() {

                    }

                    // A failed request makes no view call here, so the view keeps whatever payment
                    // types it already shows.
                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(Result<List<PayWayBean>> listResult) {
                        // Shares showPayTypes with getOfflinePay. If both requests are in flight,
                        // the view ends up with whichever list arrives last.
                        if(listResult.code.equals("111111"))
                            mChargeView.showPayTypes(listResult.data);
                        else
                            mChargeView.showError(listResult.code, listResult.msg);
                    }
                });
        if(mSubscriptions != null)
            mSubscriptions.add(subscription);
    }

    /**获取线下支付方式
     * @param zoneId
     */
    public void getOfflinePay(Integer zoneId) {
        Subscription subscription = mChargeModle.getOfflinePay(zoneId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Result<List<PayWayBean>>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(Result<List<PayWayBean>> listResult) {
                        // Same code test as getAllPayMent. The offline list replaces the full list
                        // in the same view callback.
                        if(listResult.code.equals("111111"))
                            mChargeView.showPayTypes(listResult.data);
                        else
                            mChargeView.showError(listResult.code, listResult.msg);
                    }
                });
        if(mSubscriptions != null)
            mSubscriptions.add(subscription);
    }

    @Override
    public void onDestroy() {
        // The isUnsubscribed guard makes a second onDestroy do nothing.
        if (mSubscriptions != null && !mSubscriptions.isUnsubscribed()) {
            mSubscriptions.unsubscribe();
        }
    }
}

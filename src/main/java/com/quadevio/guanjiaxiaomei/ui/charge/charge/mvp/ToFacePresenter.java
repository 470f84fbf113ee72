/*
 * Runs three payment requests for a ChargeTypeView through a ChargeModel: getting a QR code for a
 * payment data string, loading the charge types of a zone with an optional keyword, and checking a
 * scanned code against a payment id. Each request runs on an IO thread, is observed on the Android
 * main thread and is added to one CompositeSubscription, which onDestroy cancels. The QR and
 * scanned-code requests unwrap a Result and branch on its code. The charge-type request gets a
 * ChargeTypeListVO directly and leaves failures to ErrorHandler.
 */
package com.quadevio.guanjiaxiaomei.ui.charge.charge.mvp;

import com.quadevio.guanjiaxiaomei.data.base.IPresenter;
import com.quadevio.guanjiaxiaomei.data.entitys.charge.ChargeTypeListVO;
import com.quadevio.guanjiaxiaomei.data.entitys.charge.FaceToPayBean;
import com.quadevio.guanjiaxiaomei.data.entitys.charge.QrcodeResultBean;
import com.quadevio.guanjiaxiaomei.data.model.ChargeModel;
import com.quadevio.guanjiaxiaomei.data.okhttp.engin.Result;
import com.quadevio.guanjiaxiaomei.data.okhttp.exception.ErrorHandler;
import com.quadevio.guanjiaxiaomei.ui.charge.charge.mvp.view.ChargeTypeView;
import com.quadevio.guanjiaxiaomei.util.StringUtils;

import java.util.HashMap;
import java.util.Map;

import rx.Observer;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * 拉取支付方式
 */
public class ToFacePresenter implements IPresenter {
    private ChargeTypeView mTypeView;
    /**
     * Shared by all three requests; after onDestroy unsubscribes it, any subscription added later
     * is cancelled as soon as it is added.
     */
    private CompositeSubscription mSubscriptions;
    private ChargeModel mChargeModle;


    public ToFacePresenter(ChargeTypeView view) {
        this.mTypeView = view;
        this.mSubscriptions = new CompositeSubscription();
        this.mChargeModle = new ChargeModel();
    }

    //二维码支付
    public void getPayQr(String data){
        // Passes the data string to the model unchanged; only a code of "111111" delivers the
        // QrcodeResultBean to showQrcodeResult, and any other code goes to showError.
        Subscription subscription = mChargeModle.getPayQr(data)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Result<QrcodeResultBean>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // A stream failure has no server code, so the code argument is an empty
                        // string and only the exception message is shown.
                        mTypeView.showError("", e.getMessage());
                    }

                    @Override
                    public void onNext(Result<QrcodeResultBean> qrcodeResultBeanResult) {
                        if(qrcodeResultBeanResult.code.equals("111111")){
                            mTypeView.showQrcodeResult(qrcodeResultBeanResult.data);
                        }else {
                            mTypeView.showError(qrcodeResultBeanResult.code,qrcodeResultBeanResult.msg);
                        }
                    }
                });
        if (mSubscriptions != null) {
            mSubscriptions.add(subscription);
        }
    }

    //获取支付方式
    public void getChargeTypes(int buildId, String keyword) {
        // A capacity of 2 covers the most this map ever holds, zoneId and key.
        Map<String, String> params = new HashMap<>(2);
        // buildId is sent under the zoneId key as its decimal string; for example, 12 becomes
        // "12".
        params.put("zoneId", String.valueOf(buildId));
        // The key entry is added only when StringUtils.isNotEmpty accepts the keyword; otherwise
        // the request carries zoneId alone.
        if (StringUtils.isNotEmpty(keyword)) {
            params.put("key", keyword);
        }
        Subscription sb = mChargeModle.getChargeOtherType(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        if (mTypeView != null) {
                            // This runs when subscribe is called, on the calling thread, so the
                            // spinner shows before the IO work begins.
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

                    @Override
                    public void onError(Throwable e) {
                        // Failures go to the shared ErrorHandler rather than to showError, so that
                        // handler decides how they reach the view.
                        ErrorHandler.handleError(mTypeView, e);
                    }

                    @Override
                    public void onNext(ChargeTypeListVO chargeTypeVOs) {
                        // The list arrives without a Result wrapper, so nothing checks a code
                        // before it reaches the view.
                        mTypeView.getChargeType(chargeTypeVOs);
                    }
                });
        if (mSubscriptions != null) {
            mSubscriptions.add(sb);
        }
    }

    //扫码枪支付检查
    public void getFaceToPay(Integer paymentId,String code){
        // Checks the scanned code against paymentId. A "111111" response passes the FaceToPayBean
        // to the view's getFaceToPay; any other code goes to showError with the server's code and
        // message.
        Subscription subscription = mChargeModle.getFaceToPay(paymentId,code)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Result<FaceToPayBean>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        mTypeView.showError("", e.getMessage());
                    }

                    @Override
                    public void onNext(Result<FaceToPayBean> listResult) {
                        if (listResult.code.equals("111111")) {
                            mTypeView.getFaceToPay(listResult.data);
                        } else {
                            mTypeView.showError(listResult.code, listResult.msg);
                        }
                    }
                });
        if (mSubscriptions != null) {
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

/*
 * Requests payment QR codes and a parking rent completion result, and reports each outcome to a
 * QRCodeView. Four methods go through ChargeModel or ParkModel as RxJava streams, run on the io
 * scheduler and observed on the main thread. Their subscriptions are collected in one
 * CompositeSubscription. Both getChargeQRCode overloads use Volley requests instead and parse the
 * JSON reply by hand, passing the data, a server error code or a parse failure to the view.
 * onDestroy cancels the Rx subscriptions and drops the stored Context; the Volley requests are not
 * tracked there.
 */
package com.quadevio.guanjiaxiaomei.ui.charge.charge.mvp;

import android.content.Context;

import com.android.volley.VolleyError;
import com.google.gson.reflect.TypeToken;
import com.quadevio.guanjiaxiaomei.data.base.IPresenter;
import com.quadevio.guanjiaxiaomei.data.entitys.charge.QRCodeVO;
import com.quadevio.guanjiaxiaomei.data.entitys.charge.QrcodeResultBean;
import com.quadevio.guanjiaxiaomei.data.model.ChargeModel;
import com.quadevio.guanjiaxiaomei.data.model.ParkModel;
import com.quadevio.guanjiaxiaomei.data.okhttp.engin.Result;
import com.quadevio.guanjiaxiaomei.data.okhttp.exception.ErrorHandler;
import com.quadevio.guanjiaxiaomei.data.okhttp.exception.MyError;
import com.quadevio.guanjiaxiaomei.data.volley.VolleyInterface;
import com.quadevio.guanjiaxiaomei.data.volley.VolleyManager;
import com.quadevio.guanjiaxiaomei.ui.charge.charge.mvp.view.QRCodeView;
import com.quadevio.guanjiaxiaomei.util.GsonUtils;
import com.quadevio.guanjiaxiaomei.util.L;
import com.quadevio.guanjiaxiaomei.util.LoginUtils;
import com.quadevio.guanjiaxiaomei.util.StringUtils;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Observer;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class QRCodePresenter implements IPresenter {
    /**
     * Context that getChargeQRCode(Map) hands to VolleyInterface. onDestroy clears it, so that
     * overload needs to run before then.
     */
    private Context mCxt;
    private QRCodeView mQRCodeView;
    private CompositeSubscription mSubscriptions;
    private ChargeModel mChargeModle;
    private ParkModel mParkModel;

    public QRCodePresenter(QRCodeView chargeView, Context cxt) {
        this.mCxt = cxt;
        this.mQRCodeView = chargeView;
        this.mSubscriptions = new CompositeSubscription();
        this.mChargeModle = new ChargeModel();
        this.mParkModel = new ParkModel();
    }
    /**
     * Sends the JSON string to ChargeModel. A plain Observer is used with no doOnSubscribe or
     * doOnTerminate, so the view's loading state is left unchanged for this request.
     */
    public void getPayQr(String jsonParam) {
        Subscription subscription = mChargeModle.getPayQr(jsonParam)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Result<QrcodeResultBean>>() {
                    // Nothing happens on completion, since no loading state was shown.
                    @Override
                    public void onCompleted() {

                    }

                    // Transport failures end here and are passed to the view as an error.
                    @Override
                    public void onError(Throwable e) {
                        ErrorHandler.handleError(mQRCodeView, e);
                    }

                    @Override
                    public void onNext(Result<QrcodeResultBean> qrcodeResultBeanResult) {
                        // Only a code equal to 111111 passes the data to showQrcodeResult; any
                        // other code goes to showError together with its msg.
                        if (qrcodeResultBeanResult.code.equals("111111")){
                            mQRCodeView.showQrcodeResult(qrcodeResultBeanResult.data);
                        }else {
                            mQRCodeView.showError(qrcodeResultBeanResult.code,qrcodeResultBeanResult.msg);
                        }
                    }
                });
        if (mSubscriptions != null) {
            mSubscriptions.add(subscription);
        }

    }
    /**
     * Builds a GET URL from the endpoint URL, a "?" and the query string that
     * StringUtils.convertGetParamsByMap makes from params. Loading is shown before the request is
     * queued and hidden at the start of both callbacks.
     */
    public void getChargeQRCode(Map<String, String> params) {
        mQRCodeView.showLoading();
        StringBuilder url = new StringBuilder(StringUtils.url("coupon/pay/sweepQrWithBill.do"))
                .append("?")
                .append(StringUtils.convertGetParamsByMap(params));
        VolleyManager.RequestGet(url.toString(), "get_pay_code_with_bill", new VolleyInterface(mCxt) {
            @Override
            public void onMySuccess(String response) {
                // Hiding first means the indicator is cleared even when the parsing below fails.
                mQRCodeView.hideLoading();
                try {
                    JSONObject obj = new JSONObject(response);
                    // When isResponseOK accepts the response code, the data field is parsed into a
                    // QRCodeVO with a TypeToken and given to getQRCode. Otherwise the server's
                    // code and msg go to showError.
                    if (StringUtils.isResponseOK(obj.optString("code"))) {
                        String json = obj.optString("data");
                        QRCodeVO result = (QRCodeVO) GsonUtils.parse(json,
                                new TypeToken<QRCodeVO>() {
                                }.getType());

                        mQRCodeView.getQRCode(result);
                    } else {
                        mQRCodeView.showError(obj.optString("code"), obj.optString("msg"));
                    }
                } catch (JSONException e) {
                    // A reply that is not valid JSON is logged and handed to ErrorHandler, the
                    // same way a stream error is.
                    e.printStackTrace();
                    L.e("解析数据失败");
                    ErrorHandler.handleError(mQRCodeView, e);
                }
            }

            @Override
            public void onMyError(VolleyError error) {
                L.e(error.getMessage());
                mQRCodeView.hideLoading();
                // A Volley failure is shown with an empty code and the generic connection message
                // rather than the error's own text.
                mQRCodeView.showError("", MyError.CONNECT_EXCEPTION.msg);
            }
        });
    }
    /**
     * Sends params unchanged to ChargeModel. The emitted QRCodeVO goes straight to getQRCode, with
     * loading shown on subscribe and hidden on termination.
     */
    public void getChargeQRCodeNoBill(Map<String, String> params){
        Subscription sb = mChargeModle.getChargeQRCodeNoBill(params).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        if (mQRCodeView != null) {
                            mQRCodeView.showLoading();
                        }
                    }
                })
                .doOnTerminate(new Action0() {
                    @Override
                    public void call() {
                        if (mQRCodeView != null) {
                            mQRCodeView.hideLoading();
                        }
                    }
                })
                .subscribe(new Subscriber<QRCodeVO>() {
                    @Override
                    public void onCompleted() {
                        if (mQRCodeView != null) {
                            mQRCodeView.hideLoading();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        ErrorHandler.handleError(mQRCodeView, e);

                    }

                    @Override
                    public void onNext(QRCodeVO result) {
                        mQRCodeView.getQRCode(result);
                    }
                });
        if(mSubscriptions != null){
            mSubscriptions.add(sb);
        }
    }
    /**
     * houseId, payAmount and paymentPlatform are passed to ChargeModel as given; delivery and
     * error handling match getChargeQRCodeNoBill.
     */
    public void getPrePaymentQRCode(final Integer houseId, String payAmount, String paymentPlatform){
        Subscription sb = mChargeModle.getPrePaymentQRCode(houseId, payAmount, paymentPlatform)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        if (mQRCodeView != null) {
                            mQRCodeView.showLoading();
                        }
                    }
                })
                .doOnTerminate(new Action0() { // 该方法会在OnCompleted或onError方法前自动调用
                    @Override
                    public void call() {
                        if (mQRCodeView != null) {
                            mQRCodeView.hideLoading();
                        }
                    }
                })
                .subscribe(new Subscriber<QRCodeVO>() {
                    @Override
                    public void onCompleted() {
                        if (mQRCodeView != null) {
                            mQRCodeView.hideLoading();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        ErrorHandler.handleError(mQRCodeView, e);
                    }

                    @Override
                    public void onNext(QRCodeVO result) {
                        mQRCodeView.getQRCode(result);
                    }
                });
        if(mSubscriptions != null){
            mSubscriptions.add(sb);
        }
    }

    /**
     * Adds the logged-in zone id to the caller's own map before posting it, so the caller sees the
     * change and any zoneId already in the map is replaced. Example: {key=value} is posted as
     * {key=value, zoneId=<current zone id>}. This overload uses the given context rather than mCxt
     * and shows no loading indicator.
     */
    public void getChargeQRCode(Context context, Map<String, String> map) {
        map.put("zoneId", String.valueOf(LoginUtils.getInstance().getZoneId()));
        VolleyManager.RequestPost(StringUtils.url("payV2ForShop/sweepQr.do"),
                "get_qr_code_by_store", map, new VolleyInterface(context) {
            @Override
            public void onMySuccess(String response) {
                try {
                    JSONObject result = new JSONObject(response);
                    // An OK code delivers the QR code. Other codes and bad JSON are reported to
                    // the view as errors.
                    if (StringUtils.isResponseOK(result.optString("code"))) {
                        // Here the data string is parsed with the QRCodeVO class directly rather
                        // than a TypeToken; both overloads end with a QRCodeVO passed to
                        // getQRCode.
                        QRCodeVO vo = GsonUtils.parse(result.optString("data"), QRCodeVO.class);
                        mQRCodeView.getQRCode(vo);
                    } else {
                        mQRCodeView.showError(result.optString("code"), result.optString("msg"));
                    }
                } catch (JSONException e) {
                    L.e(e.toString());
                    ErrorHandler.handleError(mQRCodeView, e);
                }
            }

            @Override
            public void onMyError(VolleyError error) {
                // Volley failures go straight to ErrorHandler, unlike getChargeQRCode(Map), which
                // shows a fixed connection message.
                ErrorHandler.handleError(mQRCodeView, error);

            }
        });
    }

    /**
     * Asks ParkModel to complete the rent identified by rentId and paymentId. The Integer it emits
     * is passed unchanged to getParkRentCompleteResult.
     */
    public void getParkRentComplete(int rentId, int paymentId) {
        Subscription sb = mParkModel.getRentComplete(rentId, paymentId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        if (mQRCodeView != null) {
                            mQRCodeView.showLoading();
                        }
                    }
                })
                .doOnTerminate(new Action0() { // 该方法会在OnCompleted或onError方法前自动调用
                    @Override
                    public void call() {
                        if (mQRCodeView != null) {
                            mQRCodeView.hideLoading();
                        }
                    }
                })
                .subscribe(new Subscriber<Integer>() {
                    @Override
                    public void onCompleted() {
                        if (mQRCodeView != null) {
                            mQRCodeView.hideLoading();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        ErrorHandler.handleError(mQRCodeView, e);
                    }

                    @Override
                    public void onNext(Integer result) {
                        mQRCodeView.getParkRentCompleteResult(result);
                    }
                });
        if(mSubscriptions != null){
            mSubscriptions.add(sb);
        }
    }

    /**
     * Cancels all tracked Rx requests, after which any later add is cancelled at once, and clears
     * the Context so the presenter no longer holds it.
     */
    @Override
    public void onDestroy() {
        if(mSubscriptions != null && !mSubscriptions.isUnsubscribed()){
            mSubscriptions.unsubscribe();
        }
        mCxt = null;
    }
}

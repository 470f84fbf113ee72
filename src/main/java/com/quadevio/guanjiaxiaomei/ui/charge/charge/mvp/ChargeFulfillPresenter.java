/*
 * Turns the non-online payment actions of the charge screens into server calls and reports each
 * outcome to one FulfillView. Two request styles are mixed. The offline-payment-id calls go
 * through VolleyManager, with a listener that parses the JSON body using GsonUtils. The rest
 * subscribe to Observables from ChargeModel or ParkModel on the IO scheduler and deliver on the
 * Android main thread. Most success paths end in getCreatePaymentResult; only the park-rent call
 * uses getParkRentCompleteResult. Rx subscriptions gather in one CompositeSubscription that
 * onDestroy cancels, while Volley requests are not tracked there.
 */
package com.quadevio.guanjiaxiaomei.ui.charge.charge.mvp;

import android.content.Context;

import com.android.volley.VolleyError;
import com.google.gson.reflect.TypeToken;
import com.quadevio.guanjiaxiaomei.data.base.IPresenter;
import com.quadevio.guanjiaxiaomei.data.entitys.charge.PaymentIdVO;
import com.quadevio.guanjiaxiaomei.data.model.ChargeModel;
import com.quadevio.guanjiaxiaomei.data.model.ParkModel;
import com.quadevio.guanjiaxiaomei.data.okhttp.engin.Result;
import com.quadevio.guanjiaxiaomei.data.okhttp.exception.ErrorHandler;
import com.quadevio.guanjiaxiaomei.data.volley.VolleyInterface;
import com.quadevio.guanjiaxiaomei.data.volley.VolleyManager;
import com.quadevio.guanjiaxiaomei.ui.charge.charge.mvp.view.FulfillView;
import com.quadevio.guanjiaxiaomei.util.GsonUtils;
import com.quadevio.guanjiaxiaomei.util.StringUtils;

import java.util.Map;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class ChargeFulfillPresenter implements IPresenter{
    /**
     * Context handed to the VolleyInterface of getOffLinePaymentId; onDestroy clears it, so a
     * later call of that method hands null to VolleyInterface.
     */
    private Context mCxt;
    private FulfillView mFulfillView;
    /**
     * Holds the subscription of each Rx request started here, so onDestroy can cancel the ones
     * still running; Volley requests are never added.
     */
    private CompositeSubscription mSubscriptions;
    private ChargeModel mChargeModle;
    private ParkModel mParkModel;//车位租约

    public ChargeFulfillPresenter(FulfillView chargeView, Context cxt) {
        this.mCxt = cxt;
        this.mFulfillView = chargeView;
        mSubscriptions = new CompositeSubscription();
        mChargeModle = new ChargeModel();
        mParkModel = new ParkModel();
    }

    /********************************
     * 成人收费
     * 线下支付
     **********************************/
    public void getOffLinePaymentId(Map<String, String> param) {
        // Posts param to the offline-pay-with-bill path with a listener built on mCxt. The request
        // is not added to mSubscriptions, so onDestroy does not cancel it and its callbacks can
        // still reach mFulfillView afterwards.
        VolleyManager.RequestPost(StringUtils.url("coupon/pay/offlinePayWithBill.do"), "get_offline_payment_id", param, new VolleyInterface(mCxt) {
            @Override
            public void onMySuccess(String result) {
                // The anonymous TypeToken subclass carries the full generic type, so Gson fills
                // data as a PaymentIdVO instead of a generic map; the cast narrows parse's result
                // to that type.
                Result<PaymentIdVO> chargePayResult = (Result<PaymentIdVO>) GsonUtils.parse(result, new TypeToken<Result<PaymentIdVO>>(){}.getType());
                // Only a code accepted by StringUtils.isResponseOK reaches the view as a result;
                // any other code is shown with the server's message.
                if(StringUtils.isResponseOK(chargePayResult.code)) {
                    mFulfillView.getCreatePaymentResult(chargePayResult);
                } else {
                    mFulfillView.showError(chargePayResult.code, chargePayResult.msg);
                }
            }

            @Override
            public void onMyError(VolleyError error) {
                // Network and HTTP failures from Volley go through the shared ErrorHandler, not
                // through showError directly.
                ErrorHandler.handleError(mFulfillView, error);
            }
        });
    }

    /**
     * 成人收费
     * 无账单线下线
     */
    public void getNoBillOffLinePaymentId(Map<String, String> param) {
        // The model's Observable is subscribed on the IO scheduler, observed on the main thread,
        // and bracketed by the loading indicator. Unlike getOffLinePaymentId, the Result reaches
        // the view here without a code check.
        Subscription sb = mChargeModle.getNoBillOffLinePaymentId(param)
                .subscribeOn(Schedulers.io())  // 指定 subscribe() 发生在 IO 线程
                .observeOn(AndroidSchedulers.mainThread())  // 指定 Subscriber 的回调发生在主线程
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        // example：在 subscribe() 之后执行 - showProgressDialog()
                        if(mFulfillView != null) {
                            mFulfillView.showLoading();   //显示加载进度
                        }
                    }
                })
                .doOnTerminate(new Action0() {
                    @Override
                    public void call() {
                        // example：在回调之后执行 - dismissProgressDialog()
                        if(mFulfillView != null) {
                            mFulfillView.hideLoading();
                        }
                    }
                })
                .subscribe(new Subscriber<Result>() {
                    @Override
                    public void onCompleted() {
                        // doOnTerminate has already called hideLoading, so on success it runs
                        // twice and must tolerate being called when nothing is shown.
                        if(mFulfillView != null) {
                            mFulfillView.hideLoading();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        ErrorHandler.handleError(mFulfillView, e);
                    }

                    @Override
                    public void onNext(Result chargePayResult) {
                        mFulfillView.getCreatePaymentResult(chargePayResult);
                    }
                });
        // Once onDestroy has unsubscribed the composite, RxJava unsubscribes any subscription
        // added afterwards at once, so a request started after onDestroy is cancelled immediately.
        if(mSubscriptions != null)
            mSubscriptions.add(sb);

    }

    /**
     * 提前收费 线下支付情况下，创建账单购买成功
     */
    public void getOffLinePaymentIdForAdvance(Map<String, String> param) {
        // Same Rx pipeline as getNoBillOffLinePaymentId, fed by the model's advance-charge
        // Observable; the result again goes to getCreatePaymentResult unchecked.
        Subscription sb = mChargeModle.getOffLinePaymentIdForAdvance(param)
                .subscribeOn(Schedulers.io())  // 指定 subscribe() 发生在 IO 线程
                .observeOn(AndroidSchedulers.mainThread())  // 指定 Subscriber 的回调发生在主线程
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        // example：在 subscribe() 之后执行 - showProgressDialog()
                        if(mFulfillView != null) {
                            mFulfillView.showLoading();   //显示加载进度
                        }
                    }
                })
                .doOnTerminate(new Action0() {
                    @Override
                    public void call() {
                        // example：在回调之后执行 - dismissProgressDialog()
                        if(mFulfillView != null) {
                            mFulfillView.hideLoading();
                        }
                    }
                })
                .subscribe(new Subscriber<Result>() {
                    @Override
                    public void onCompleted() {
                        if(mFulfillView != null) {
                            mFulfillView.hideLoading();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        ErrorHandler.handleError(mFulfillView, e);
                    }

                    @Override
                    public void onNext(Result chargePayResult) {
                        mFulfillView.getCreatePaymentResult(chargePayResult);
                    }
                });
        if(mSubscriptions != null)
            mSubscriptions.add(sb);

    }

    /**
     * 商铺收费
     * 线下支付
     * @param param
     */
    public void getShopOffLinePaymentId(Map<String, String> param, Context c) {
        // Unlike getOffLinePaymentId, the listener uses the Context passed in rather than mCxt.
        // The parsed Result goes to getCreatePaymentResult whatever its code, leaving the view to
        // inspect it.
        VolleyManager.RequestPost(StringUtils.url("payV2ForShop/offline.do"), "post_shopOffline_paymentid", param, new VolleyInterface(c) {
            @Override
            public void onMySuccess(String result) {
                Result<PaymentIdVO> chargePayResult = (Result<PaymentIdVO>) GsonUtils.parse(result, new TypeToken<Result<PaymentIdVO>>(){}.getType());
                mFulfillView.getCreatePaymentResult(chargePayResult);
            }

            @Override
            public void onMyError(VolleyError error) {
                ErrorHandler.handleError(mFulfillView, error);
            }
        });
    }

    /**
     * 通用收费
     * 确认收款（非线上的支付 统统调用这个接口）
     * @param param
     */
    public void chargeUpdate(Map<String, String> param) {
        // Every non-online confirmation goes through chargeUpdate. Its Result arrives on the same
        // getCreatePaymentResult callback as the payment-id calls, so the view must track which
        // request it issued.
        Subscription subscription = mChargeModle.chargeUpdate(param)
                .subscribeOn(Schedulers.io())  // 指定 subscribe() 发生在 IO 线程
                .observeOn(AndroidSchedulers.mainThread())  // 指定 Subscriber 的回调发生在主线程
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        // example：在 subscribe() 之后执行 - showProgressDialog()
                        if(mFulfillView != null) {
                            mFulfillView.showLoading();   //显示加载进度
                        }
                    }
                })
                .doOnTerminate(new Action0() {
                    @Override
                    public void call() {
                        // example：在回调之后执行 - dismissProgressDialog()
                        if(mFulfillView != null) {
                            mFulfillView.hideLoading();
                        }
                    }
                })
                .subscribe(new Subscriber<Result>() {
                    @Override
                    public void onCompleted() {
                        if(mFulfillView != null) {
                            mFulfillView.hideLoading();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        ErrorHandler.handleError(mFulfillView, e);
                    }

                    @Override
                    public void onNext(Result chargePayResult) {
                        mFulfillView.getCreatePaymentResult(chargePayResult);
                    }
                });
        if(mSubscriptions != null)
            mSubscriptions.add(subscription);
    }

    /**
     * 提前收费
     * 线下修改提前收费 发票备注
     * @param paymentId
     * @param receiptNum 发票编号
     * @param remark 发票备注
     */
    public void modifyAdvancePayment(Integer paymentId, String receiptNum, String remark) {
        // paymentId is a boxed Integer passed through unchanged, so a null value reaches
        // ChargeModel as is; the reply is reported like a payment creation.
        Subscription subscription = mChargeModle.modifyAdvancePayment(paymentId, receiptNum, remark)
                .subscribeOn(Schedulers.io())  // 指定 subscribe() 发生在 IO 线程
                .observeOn(AndroidSchedulers.mainThread())  // 指定 Subscriber 的回调发生在主线程
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        // example：在 subscribe() 之后执行 - showProgressDialog()
                        if(mFulfillView != null) {
                            mFulfillView.showLoading();   //显示加载进度
                        }
                    }
                })
                .doOnTerminate(new Action0() {
                    @Override
                    public void call() {
                        // example：在回调之后执行 - dismissProgressDialog()
                        if(mFulfillView != null) {
                            mFulfillView.hideLoading();
                        }
                    }
                })
                .subscribe(new Subscriber<Result>() {
                    @Override
                    public void onCompleted() {
                        if(mFulfillView != null) {
                            mFulfillView.hideLoading();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        ErrorHandler.handleError(mFulfillView, e);
                    }

                    @Override
                    public void onNext(Result chargePayResult) {
                        mFulfillView.getCreatePaymentResult(chargePayResult);
                    }
                });
        if(mSubscriptions != null)
            mSubscriptions.add(subscription);
    }

    /**
     * 停车场收费，完成租约
     * @param rentId
     * @param paymentId
     */
    public void getParkRentComplete(int rentId, int paymentId) {
        // Uses ParkModel instead of ChargeModel and emits an Integer; the park id from onNext goes
        // to getParkRentCompleteResult rather than getCreatePaymentResult.
        Subscription sb = mParkModel.getRentComplete(rentId, paymentId)
                .subscribeOn(Schedulers.io())  // 指定 subscribe() 发生在 IO 线程
                .observeOn(AndroidSchedulers.mainThread())  // 指定 Subscriber 的回调发生在主线程
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        // example：在 subscribe() 之后执行 - showProgressDialog()
                        if(mFulfillView != null) {
                            mFulfillView.showLoading();   //显示加载进度
                        }
                    }
                })
                .doOnTerminate(new Action0() {
                    @Override
                    public void call() {
                        // example：在回调之后执行 - dismissProgressDialog()
                        if(mFulfillView != null) {
                            mFulfillView.hideLoading();
                        }
                    }
                })
                .subscribe(new Subscriber<Integer>() {
                    @Override
                    public void onCompleted() {
                        if(mFulfillView != null) {
                            mFulfillView.hideLoading();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        ErrorHandler.handleError(mFulfillView, e);
                    }

                    @Override
                    public void onNext(Integer parkId) {
                        mFulfillView.getParkRentCompleteResult(parkId);
                    }
                });
        if(mSubscriptions != null)
            mSubscriptions.add(sb);

    }

    @Override
    public void onDestroy() {
        // Only the Context is dropped; mFulfillView is kept, so a Volley reply arriving after this
        // still reaches the view.
        mCxt = null;
        // Cancels each Rx request still in flight, which also stops its loading and result
        // callbacks; the isUnsubscribed check skips a repeated call.
        if(mSubscriptions != null && !mSubscriptions.isUnsubscribed()) {
            mSubscriptions.unsubscribe();
        }
    }

}

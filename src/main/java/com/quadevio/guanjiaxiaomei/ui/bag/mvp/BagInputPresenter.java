/*
 * Backs the express registration screen and sends each result to a BagInputView. It loads the
 * zone's initial registration data, submits a new express, and looks up the contact for a house or
 * a mobile number. It also checks whether a mobile number already has expresses registered. Every
 * request is an RxJava chain on the io scheduler that delivers on the main thread and is bracketed
 * by showLoading and hideLoading. Its Subscription is kept in one CompositeSubscription that
 * onDestroy unsubscribes. Both public getExpressContact overloads funnel into a private one that
 * builds the query map from whichever key is usable.
 */
package com.quadevio.guanjiaxiaomei.ui.bag.mvp;

import com.quadevio.guanjiaxiaomei.data.base.IPresenter;
import com.quadevio.guanjiaxiaomei.data.entitys.bag.BagInit;
import com.quadevio.guanjiaxiaomei.data.entitys.bag.ExpressContact;
import com.quadevio.guanjiaxiaomei.data.model.BagModel;
import com.quadevio.guanjiaxiaomei.data.okhttp.engin.Result;
import com.quadevio.guanjiaxiaomei.data.okhttp.exception.ErrorHandler;
import com.quadevio.guanjiaxiaomei.ui.bag.mvp.view.BagInputView;
import com.quadevio.guanjiaxiaomei.util.L;
import com.quadevio.guanjiaxiaomei.util.LoginUtils;
import com.quadevio.guanjiaxiaomei.util.StringUtils;

import java.util.HashMap;
import java.util.Map;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * 快递录入
 */
public class BagInputPresenter implements IPresenter {

    private BagInputView mBagView;
    /**
     * Collects every request of this presenter. The last two request methods check it for null
     * before adding; the earlier ones add directly.
     */
    private CompositeSubscription mSubscriptions;
    private BagModel mBagModel;

    public BagInputPresenter(BagInputView bagView) {
        this.mBagView = bagView;
        this.mSubscriptions = new CompositeSubscription();
        this.mBagModel = new BagModel();
    }

    /**
     * 快递登记初始信息获取
     */
    public void initBagInput() {
        // Reads the current zone id from LoginUtils at call time and asks the model for the data
        // the registration form starts from.
        Subscription _subscription = mBagModel
                .initBagInput(LoginUtils.getInstance().getZoneId())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        mBagView.showLoading();
                    }
                })
                .doOnTerminate(new Action0() {
                    @Override
                    public void call() {
                        mBagView.hideLoading();
                    }
                })
                .subscribe(new Subscriber<BagInit>() {
                    @Override
                    public void onCompleted() {
                        mBagView.hideLoading();
                    }

                    @Override
                    public void onError(Throwable e) {
                        L.e(e.toString());
                        ErrorHandler.handleError(mBagView, e);
                    }

                    @Override
                    public void onNext(BagInit init) {
                        mBagView.initBagInput(init);
                    }
                });
        mSubscriptions.add(_subscription);
    }

    /**
     * 快递录入、登记接口
     */
    public void bagInput(String orderNum, Integer companyId, String mobile, String contact, Integer houseId, String feature) {
        Subscription _subscription = mBagModel
                .bagInput(orderNum, companyId, mobile, contact, houseId, feature)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        mBagView.showLoading();
                    }
                })
                .doOnTerminate(new Action0() {
                    @Override
                    public void call() {
                        mBagView.hideLoading();
                    }
                })
                .subscribe(new Subscriber<Result>() {
                    @Override
                    public void onCompleted() {
                        mBagView.hideLoading();
                    }

                    @Override
                    public void onError(Throwable e) {
                        L.e(e.toString());
                        ErrorHandler.handleError(mBagView, e);
                    }

                    @Override
                    public void onNext(Result result) {
                        // The view receives the whole Result object, not an unwrapped value.
                        mBagView.inputBagResult(result);
                    }
                });
        mSubscriptions.add(_subscription);
    }

    /**
     * 获取快递联系人
     */
    public void getExpressContact(Integer houseInfoId) {
        getExpressContact("", houseInfoId);
    }

    /**
     * Passes 0 as houseInfoId, which fails the houseInfoId > 0 test below, so this lookup never
     * carries a house key.
     */
    public void getExpressContact(String mobile) {
        getExpressContact(mobile, 0);
    }

    private void getExpressContact(String mobile, Integer houseInfoId) {
        // Built fresh on each call. A key is added only for an input that passes its check, so the
        // map may hold one key, both or none.
        Map<String, String> map = new HashMap<>(1);
        if (StringUtils.isNotEmpty(mobile)) {
            map.put("mobile", mobile);
        }
        // Only positive ids are sent; 0 and negatives count as absent. houseInfoId must not be
        // null, since unboxing it for this comparison would throw.
        if (houseInfoId > 0) {
            map.put("houseInfoId", String.valueOf(houseInfoId));
        }

        Subscription _subscription = mBagModel
                .getExpressContact(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        // In this method, the loading calls are skipped when no view is set.
                        if (mBagView != null) {
                            mBagView.showLoading();
                        }
                    }
                })
                .doOnTerminate(new Action0() {
                    @Override
                    public void call() {
                        if (mBagView != null) {
                            mBagView.hideLoading();
                        }
                    }
                })
                .subscribe(new Subscriber<Result<ExpressContact>>() {
                    @Override
                    public void onCompleted() {
                        if (mBagView != null) {
                            mBagView.hideLoading();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Unlike the other requests, the error is not logged before ErrorHandler
                        // reports it.
                        ErrorHandler.handleError(mBagView, e);
                    }

                    @Override
                    public void onNext(Result<ExpressContact> result) {
                        mBagView.getExpressContact(result);
                    }
                });
        if (mSubscriptions != null) {
            mSubscriptions.add(_subscription);
        }
    }

    /**
     * 查询手机号是否已录入快递
     */
    public void getHasMobileEnter(final String mobile, final boolean hasSubmit) {
        Subscription _subscription = mBagModel
                .getHasMobileEnter(mobile)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        if (mBagView != null) {
                            mBagView.showLoading();
                        }
                    }
                })
                .doOnTerminate(new Action0() {
                    @Override
                    public void call() {
                        if (mBagView != null) {
                            mBagView.hideLoading();
                        }
                    }
                })
                .subscribe(new Subscriber<Integer>() {
                    @Override
                    public void onCompleted() {
                        if (mBagView != null) {
                            mBagView.hideLoading();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        ErrorHandler.handleError(mBagView, e);
                    }

                    @Override
                    public void onNext(Integer result) {
                        mBagView.getHasMobileEnter(result, hasSubmit);
                    }
                });
        if (mSubscriptions != null) {
            mSubscriptions.add(_subscription);
        }
    }

    @Override
    public void onDestroy() {
        // Cancels any running request. Calls made afterwards are unsubscribed as soon as they are
        // added to the composite.
        if (mSubscriptions != null) {
            mSubscriptions.unsubscribe();
        }
    }
}

/*
 * Loads pages of day-grouped charge history for a ChargeHistoryView through three ChargeModel
 * queries: the default list, a list filtered by a parameter map, and a search by pay type and
 * parameters. Each query runs on the IO scheduler and is delivered on the Android main thread. It
 * is wrapped in showLoading and hideLoading and hands its Page of ChargeHistoryDayVO to the same
 * getChargeHistory callback. Errors from all three go through ErrorHandler, and their
 * subscriptions collect in one CompositeSubscription that onDestroy cancels.
 */
package com.quadevio.guanjiaxiaomei.ui.charge.charge.mvp;

import com.quadevio.guanjiaxiaomei.data.base.IPresenter;
import com.quadevio.guanjiaxiaomei.data.entitys.base.Page;
import com.quadevio.guanjiaxiaomei.data.entitys.charge.ChargeHistoryDayVO;
import com.quadevio.guanjiaxiaomei.data.model.ChargeModel;
import com.quadevio.guanjiaxiaomei.data.okhttp.exception.ErrorHandler;
import com.quadevio.guanjiaxiaomei.ui.charge.charge.mvp.view.ChargeHistoryView;

import java.util.HashMap;
import java.util.Map;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * @description 历史收费记录
 */
public class ChargeHistoryPresenter implements IPresenter {
    /**
     * The one view all three queries report to, so a screen that issues several queries gets their
     * pages through the same callback in whatever order they complete.
     */
    private ChargeHistoryView mHistoryView;
    /**
     * Collects each query's subscription so onDestroy can cancel unfinished ones.
     */
    private CompositeSubscription mSubscriptions;
    private ChargeModel mChargeModle;

    public ChargeHistoryPresenter(ChargeHistoryView historyView) {
        this.mHistoryView = historyView;
        mSubscriptions = new CompositeSubscription();
        mChargeModle = new ChargeModel();
    }

    /**
     * @description 首页情况 成人 小型收费记录
     */
    public void getChargeHistoryByPage(int pageNum) {
        // Passes pageNum to the model with fixed false and 0 arguments. Each call starts an
        // independent request, so calling twice for the same page produces two getChargeHistory
        // calls.
        Subscription sb = mChargeModle.getChargeHistoryByPage(pageNum, false,0)
                .subscribeOn(Schedulers.io())  // 指定 subscribe() 发生在 IO 线程
                .observeOn(AndroidSchedulers.mainThread())  // 指定 Subscriber 的回调发生在主线程
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        // example：在 subscribe() 之后执行 - showProgressDialog()
                        if(mHistoryView != null) {
                            mHistoryView.showLoading();   //显示加载进度
                        }
                    }
                })
                .doOnTerminate(new Action0() {
                    @Override
                    public void call() {
                        // example：在回调之后执行 - dismissProgressDialog()
                        if(mHistoryView != null) {
                            mHistoryView.hideLoading();
                        }
                    }
                })
                .subscribe(new Subscriber<Page<ChargeHistoryDayVO>>() {
                    @Override
                    public void onCompleted() {
                        // hideLoading already ran in doOnTerminate, so on success it is called
                        // twice.
                        if(mHistoryView != null) {
                            mHistoryView.hideLoading();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Any failure, from the network or from the model's own mapping, is handed
                        // to the shared ErrorHandler with this view.
                        ErrorHandler.handleError(mHistoryView, e);
                    }

                    @Override
                    public void onNext(Page<ChargeHistoryDayVO> historyList) {
                        // The whole Page goes to the view, so the view gets whatever paging fields
                        // Page carries along with the day groups.
                        mHistoryView.getChargeHistory(historyList);
                    }
                });
        // After onDestroy has unsubscribed the composite, RxJava cancels anything added to it at
        // once.
        if(mSubscriptions != null)
            mSubscriptions.add(sb);
    }

    /**
     * 获取首页商铺收费历史记录
     * @param pageNum
     * @param param
     */
    public void getPreChargeHistoryByPage(int pageNum, HashMap<String, String> param) {
        // Same pipeline as getChargeHistoryByPage; param is a HashMap handed to the model
        // unchanged alongside pageNum.
        Subscription sb = mChargeModle.getPreChargeHistoryByPage(pageNum, param)
                .subscribeOn(Schedulers.io())  // 指定 subscribe() 发生在 IO 线程
                .observeOn(AndroidSchedulers.mainThread())  // 指定 Subscriber 的回调发生在主线程
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        // example：在 subscribe() 之后执行 - showProgressDialog()
                        if(mHistoryView != null) {
                            mHistoryView.showLoading();   //显示加载进度
                        }
                    }
                })
                .doOnTerminate(new Action0() {
                    @Override
                    public void call() {
                        // example：在回调之后执行 - dismissProgressDialog()
                        if(mHistoryView != null) {
                            mHistoryView.hideLoading();
                        }
                    }
                })
                .subscribe(new Subscriber<Page<ChargeHistoryDayVO>>() {
                    @Override
                    public void onCompleted() {
                        if(mHistoryView != null) {
                            mHistoryView.hideLoading();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        ErrorHandler.handleError(mHistoryView, e);
                    }

                    @Override
                    public void onNext(Page<ChargeHistoryDayVO> historyList) {
                        mHistoryView.getChargeHistory(historyList);
                    }
                });
        if(mSubscriptions != null)
            mSubscriptions.add(sb);
    }

    /**
     * In this search variant, payType and searchParams go straight to the model. Matches return
     * through the same getChargeHistory callback as the plain lists, so the view must remember
     * which mode it requested.
     */
    public void getSearchPaymentList(int pageNum, String payType, Map<String, String> searchParams) {
        Subscription sb = mChargeModle.getSearchPaymentList(pageNum, payType, searchParams)
                .subscribeOn(Schedulers.io())  // 指定 subscribe() 发生在 IO 线程
                .observeOn(AndroidSchedulers.mainThread())  // 指定 Subscriber 的回调发生在主线程
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        // example：在 subscribe() 之后执行 - showProgressDialog()
                        if(mHistoryView != null) {
                            mHistoryView.showLoading();   //显示加载进度
                        }
                    }
                })
                .doOnTerminate(new Action0() {
                    @Override
                    public void call() {
                        // example：在回调之后执行 - dismissProgressDialog()
                        if(mHistoryView != null) {
                            mHistoryView.hideLoading();
                        }
                    }
                })
                .subscribe(new Subscriber<Page<ChargeHistoryDayVO>>() {
                    @Override
                    public void onCompleted() {
                        if(mHistoryView != null) {
                            mHistoryView.hideLoading();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        ErrorHandler.handleError(mHistoryView, e);
                    }

                    @Override
                    public void onNext(Page<ChargeHistoryDayVO> historyCharges) {
                        mHistoryView.getChargeHistory(historyCharges);
                    }
                });
        if(mSubscriptions != null)
            mSubscriptions.add(sb);
    }

    @Override
    public void onDestroy() {
        // Cancels the queries still running; the isUnsubscribed check makes a repeated call do
        // nothing.
        if(mSubscriptions != null && !mSubscriptions.isUnsubscribed()) {
            mSubscriptions.unsubscribe();
        }
    }
}

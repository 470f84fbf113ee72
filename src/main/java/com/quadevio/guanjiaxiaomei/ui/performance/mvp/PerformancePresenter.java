/*
 * Loads performance data for a PerfView: the list of selectable months, and the detail for one
 * chosen month. Each request runs the PerformanceModel observable on the IO scheduler and delivers
 * results on the Android main thread. The loading indicator is shown on subscribe and hidden when
 * the stream ends. Results go to the matching PerfView callback, while errors are logged and
 * passed to ErrorHandler with the view. Every subscription is collected in one
 * CompositeSubscription, which onDestroy unsubscribes.
 */
package com.quadevio.guanjiaxiaomei.ui.performance.mvp;

import com.quadevio.guanjiaxiaomei.data.base.IPresenter;
import com.quadevio.guanjiaxiaomei.data.entitys.KvVO;
import com.quadevio.guanjiaxiaomei.data.entitys.perf.PerfDetail;
import com.quadevio.guanjiaxiaomei.data.model.PerformanceModel;
import com.quadevio.guanjiaxiaomei.data.okhttp.exception.ErrorHandler;
import com.quadevio.guanjiaxiaomei.ui.performance.mvp.view.PerfView;
import com.quadevio.guanjiaxiaomei.util.L;

import java.util.List;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * description：绩效presenter
 */

public class PerformancePresenter implements IPresenter {

    private PerfView mPerfView;
    /**
     * Holds every in-flight request. Once it is unsubscribed in onDestroy, a CompositeSubscription
     * also unsubscribes anything added later.
     */
    private CompositeSubscription mSubscriptions;
    private PerformanceModel mPerfModel;

    public PerformancePresenter(PerfView perfView) {
        mPerfView = perfView;
        mSubscriptions = new CompositeSubscription();
        mPerfModel = new PerformanceModel();
    }

    public void getPerfMonths() {
        Subscription subscription = mPerfModel.getPerfMonths()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        mPerfView.showLoading();
                    }
                })
                .doOnTerminate(new Action0() {
                    @Override
                    public void call() {
                        mPerfView.hideLoading();
                    }
                })
                .subscribe(new Subscriber<List<KvVO>>() {
                    @Override
                    public void onCompleted() {
                        mPerfView.hideLoading();
                    }

                    @Override
                    public void onError(Throwable e) {
                        L.e(e.toString());
                        ErrorHandler.handleError(mPerfView, e);
                    }

                    @Override
                    public void onNext(List<KvVO> months) {
                        mPerfView.getPerfMonths(months);
                    }
                });
        if (subscription != null) {
            mSubscriptions.add(subscription);
        }
    }

    /**
     * Uses the same pipeline as getPerfMonths, but for the detail of one month; monthVal is passed
     * to the model unchanged.
     */
    public void getPerfDetailByMonth(int monthVal) {
        Subscription subscription = mPerfModel.getPerfDetailByMonth(monthVal)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        mPerfView.showLoading();
                    }
                })
                .doOnTerminate(new Action0() {
                    @Override
                    public void call() {
                        mPerfView.hideLoading();
                    }
                })
                .subscribe(new Subscriber<PerfDetail>() {
                    @Override
                    public void onCompleted() {
                        mPerfView.hideLoading();
                    }

                    @Override
                    public void onError(Throwable e) {
                        L.e(e.toString());
                        ErrorHandler.handleError(mPerfView, e);
                    }

                    @Override
                    public void onNext(PerfDetail perfDetail) {
                        mPerfView.getPerfDetail(perfDetail);
                    }
                });
        if (subscription != null) {
            mSubscriptions.add(subscription);
        }
    }

    @Override
    public void onDestroy() {
        // Unsubscribing cancels pending requests, so no result or error reaches a destroyed view.
        if (mSubscriptions != null) {
            mSubscriptions.unsubscribe();
        }
    }
}

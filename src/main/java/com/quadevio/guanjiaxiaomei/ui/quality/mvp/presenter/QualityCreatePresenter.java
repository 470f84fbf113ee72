/*
 * Creates a new quality check from a name for QualityCreateView. createQualityEvent runs
 * PlanModel's observable on the io scheduler, shows loading while it runs and delivers the
 * Result<Integer> on the main thread. The subscription is kept in mSubscriptions, so onDestroy can
 * cancel it if the screen closes first.
 */
package com.quadevio.guanjiaxiaomei.ui.quality.mvp.presenter;

import com.quadevio.guanjiaxiaomei.data.base.IPresenter;
import com.quadevio.guanjiaxiaomei.data.model.PlanModel;
import com.quadevio.guanjiaxiaomei.data.okhttp.engin.Result;
import com.quadevio.guanjiaxiaomei.data.okhttp.exception.ErrorHandler;
import com.quadevio.guanjiaxiaomei.ui.quality.mvp.view.QualityCreateView;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class QualityCreatePresenter implements IPresenter {

    private PlanModel mPlanModel;

    private QualityCreateView mQualityListView;

    /**
     * After onDestroy has unsubscribed this, any later createQualityEvent subscription is
     * cancelled as soon as it is added.
     */
    private CompositeSubscription mSubscriptions;

    public QualityCreatePresenter(QualityCreateView devieAddView) {
        mQualityListView = devieAddView;
        mSubscriptions = new CompositeSubscription();
        mPlanModel = new PlanModel();
    }

    public void createQualityEvent(String name){
        Subscription subscription = mPlanModel.createQualityEvent(name)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        if (mQualityListView != null) mQualityListView.showLoading();
                    }
                }).doOnTerminate(new Action0() {
                    @Override
                    public void call() {
                        if (mQualityListView != null) mQualityListView.hideLoading();
                    }
                }).subscribe(new Subscriber<Result<Integer>>() {
                    @Override
                    public void onCompleted() {
                        if (mQualityListView != null) mQualityListView.hideLoading();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Failures go to ErrorHandler and not to createQualityEvent, so the view
                        // receives a Result only when the observable emits one.
                        ErrorHandler.handleError(mQualityListView,e);
                    }

                    @Override
                    public void onNext(Result<Integer> result) {
                        // The Result is handed over as it is. Checking its code and reading the
                        // Integer are left to the view.
                        if (mQualityListView != null) mQualityListView.createQualityEvent(result);
                    }
                });
        if (mSubscriptions != null){
            mSubscriptions.add(subscription);
        }
    }

    

    @Override
    public void onDestroy() {
        if (mSubscriptions != null && !mSubscriptions.isUnsubscribed()){
            mSubscriptions.unsubscribe();
        }
    }
}

/*
 * Feeds a quality list screen with pages of quality events and with the flag saying whether the
 * quality module may be operated. Both calls run a PlanModel Rx observable on the io scheduler,
 * deliver on the main thread, and show loading on subscribe and hide it on termination. Their
 * subscriptions share one CompositeSubscription, which onDestroy cancels in one step.
 */
package com.quadevio.guanjiaxiaomei.ui.quality.mvp.presenter;

import com.quadevio.guanjiaxiaomei.data.base.IPresenter;
import com.quadevio.guanjiaxiaomei.data.entitys.base.Page;
import com.quadevio.guanjiaxiaomei.data.entitys.quality.QualityEventEntity;
import com.quadevio.guanjiaxiaomei.data.model.PlanModel;
import com.quadevio.guanjiaxiaomei.data.okhttp.exception.ErrorHandler;
import com.quadevio.guanjiaxiaomei.ui.quality.mvp.view.QualityListView;
import com.quadevio.guanjiaxiaomei.util.L;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class QualityListPresenter implements IPresenter {

    private CompositeSubscription mSubscriptions;
    private PlanModel mPlanModel;

    private QualityListView mQualityListView;

    public QualityListPresenter(QualityListView qualityView) {
        this.mQualityListView = qualityView;
        this.mSubscriptions = new CompositeSubscription();
        mPlanModel = new PlanModel();
    }

    /**
     * Fetches the quality events for pageNum from PlanModel.getQualityList and hands the Page to
     * getQualityEventList; no paging state is kept here, so the caller decides which page comes
     * next.
     */
    public void getDeviceTypeList(int pageNum) {
        Subscription sb = mPlanModel.getQualityList(pageNum)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        if (mQualityListView != null) mQualityListView.showLoading();
                    }
                })
                .doOnTerminate(new Action0() {
                    // Runs on success and on error alike, so the spinner never stays up after a
                    // failed page load.
                    @Override
                    public void call() {
                        if (mQualityListView != null) mQualityListView.hideLoading();
                    }
                }).subscribe(new Subscriber<Page<QualityEventEntity>>() {
                    @Override
                    public void onCompleted() {
                        if (mQualityListView != null) mQualityListView.hideLoading();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Failures are handed with the view to ErrorHandler, which chooses how to
                        // show them.
                        ErrorHandler.handleError(mQualityListView, e);
                    }

                    @Override
                    public void onNext(Page<QualityEventEntity> qualityEventEntityPage) {
                        // The null check lets a page that arrives without a view be dropped
                        // silently.
                        if (mQualityListView != null)
                            mQualityListView.getQualityEventList(qualityEventEntityPage);
                    }
                });
        if (mSubscriptions != null) mSubscriptions.add(sb);
    }

    /**
     * 质检模块是否可以操作
     */
    public void getQualityCheckCanDo(){
        // Asks PlanModel.getCheckCanDo for the module's permission flag and forwards the single
        // Integer it emits to getQualityCheck.
        Subscription sb = mPlanModel.getCheckCanDo()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnError(new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        L.e(throwable.toString());
                    }
                })
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        if (mQualityListView != null) mQualityListView.showLoading();
                    }
                })
                .doOnTerminate(new Action0() {
                    @Override
                    public void call() {
                        if (mQualityListView != null) mQualityListView.hideLoading();
                    }
                }).subscribe(new Subscriber<Integer>() {
                    @Override
                    public void onCompleted() {
                        if (mQualityListView != null) mQualityListView.hideLoading();
                    }

                    @Override
                    public void onError(Throwable e) {
                        ErrorHandler.handleError(mQualityListView, e);
                    }

                    @Override
                    public void onNext(Integer cando) {
                        // The integer is forwarded unchanged, and the view decides what each value
                        // means.
                        mQualityListView.getQualityCheck(cando);
                    }
                });
        // Tracked with the page request, so onDestroy cancels whichever of them is still running.
        if (mSubscriptions != null) mSubscriptions.add(sb);
    }

    @Override
    public void onDestroy() {
        // After this runs, any further request added to mSubscriptions is cancelled immediately.
        if (mSubscriptions != null && !mSubscriptions.isUnsubscribed()) {
            mSubscriptions.unsubscribe();
        }
    }
}

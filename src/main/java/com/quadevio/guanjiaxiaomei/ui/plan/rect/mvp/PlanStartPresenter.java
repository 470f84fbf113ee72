/*
 * Loads one rectification plan's detail for its start screen and hands it to the view. The model
 * request runs on an IO thread and reports on the main thread. The loading indicator is shown on
 * subscribe and hidden on termination, and errors are logged and then passed to ErrorHandler. Each
 * request's Subscription is collected in a CompositeSubscription that onDestroy unsubscribes.
 * After that, any later request added to it is unsubscribed at once, so the presenter is
 * single-use.
 */
package com.quadevio.guanjiaxiaomei.ui.plan.rect.mvp;

import com.quadevio.guanjiaxiaomei.data.base.IPresenter;
import com.quadevio.guanjiaxiaomei.data.entitys.plan.RectifyDetailVO;
import com.quadevio.guanjiaxiaomei.data.model.PlanModel;
import com.quadevio.guanjiaxiaomei.data.okhttp.exception.ErrorHandler;
import com.quadevio.guanjiaxiaomei.ui.plan.rect.mvp.view.RectifyStartView;
import com.quadevio.guanjiaxiaomei.util.L;
import com.quadevio.guanjiaxiaomei.util.LoginUtils;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * 整改计划详情的 开始页面  Presenter
 */
public class PlanStartPresenter implements IPresenter {

    /**
     * May be null; every callback except onNext checks it before use.
     */
    private RectifyStartView mStartView;
    private PlanModel mPlanModel;
    private CompositeSubscription mSubscriptions;

    public PlanStartPresenter(RectifyStartView detailView) {
        mStartView = detailView;
        mPlanModel = new PlanModel();
        mSubscriptions = new CompositeSubscription();
    }

    //根据计划id获取详情
    public void getRectifyDetailById(long planId) {

        // The logged-in user's id from the LoginUtils singleton is sent together with planId.
        Subscription sb = mPlanModel.getRectifyTaskDetailById(planId, LoginUtils.getInstance().getUserId())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnError(new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // Only logs; the same error still reaches the subscriber's onError below.
                        L.e(throwable.toString());
                    }
                })
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        if (mStartView != null) {
                            mStartView.showLoading();
                        }
                    }
                })
                .doOnTerminate(new Action0() {
                    @Override
                    public void call() {
                        // doOnTerminate fires on both completion and error, so the indicator is
                        // also hidden when the request fails.
                        if (mStartView != null) {
                            mStartView.hideLoading();
                        }
                    }
                })
                .subscribe(new Subscriber<RectifyDetailVO>() {
                    @Override
                    public void onCompleted() {
                        if (mStartView != null) {
                            mStartView.hideLoading();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // ErrorHandler receives the view so it can report the failure through the
                        // view's own callbacks.
                        ErrorHandler.handleError(mStartView, e);
                    }

                    @Override
                    public void onNext(RectifyDetailVO rectifyDetail) {
                        // Runs on the main thread because of observeOn, so the view may touch
                        // widgets directly.
                        mStartView.getRectifyDetail(rectifyDetail);
                    }
                });

        // 收集请求的订阅
        if (mSubscriptions != null) {
            // Collected so onDestroy can cancel an in-flight request before it calls back into a
            // destroyed view.
            mSubscriptions.add(sb);
        }
    }

    @Override
    public void onDestroy() {
        // Unsubscribing the composite also unsubscribes every request added to it.
        if (mSubscriptions != null && !mSubscriptions.isUnsubscribed()) {
            mSubscriptions.unsubscribe();
        }
    }
}

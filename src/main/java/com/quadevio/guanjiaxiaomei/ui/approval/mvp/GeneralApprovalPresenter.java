/*
 * Fetches the detail of one approval by id and passes it to the view. The request runs on the io
 * scheduler, and results are observed on the main thread. Loading is shown on subscribe and hidden
 * when the stream terminates, and errors are logged and then passed to ErrorHandler. The
 * subscription is kept in a CompositeSubscription that onDestroy unsubscribes.
 */
package com.quadevio.guanjiaxiaomei.ui.approval.mvp;

import com.quadevio.guanjiaxiaomei.data.base.IPresenter;
import com.quadevio.guanjiaxiaomei.data.entitys.approval.ApprovalDetailVO;
import com.quadevio.guanjiaxiaomei.data.model.ApprovalModel;
import com.quadevio.guanjiaxiaomei.data.okhttp.exception.ErrorHandler;
import com.quadevio.guanjiaxiaomei.ui.approval.mvp.view.GeneralApprovalView;
import com.quadevio.guanjiaxiaomei.util.L;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class GeneralApprovalPresenter implements IPresenter {

    private GeneralApprovalView mApprovalView;
    private ApprovalModel mApprovalModle;
    /**
     * Unsubscribed in onDestroy, after which any getApprovalDetail call is cancelled as soon as
     * its subscription is added.
     */
    private CompositeSubscription mSubscriptions;

    public GeneralApprovalPresenter(GeneralApprovalView taskView) {
        this.mApprovalView = taskView;
        mSubscriptions = new CompositeSubscription();
        mApprovalModle = new ApprovalModel();
    }

    /**
     * 审批详情
     *
     * @param approvalId
     */
    public void getApprovalDetail(long approvalId) {
        // showLoading runs on the calling thread as the subscription starts, because doOnSubscribe
        // comes after subscribeOn. All later callbacks arrive on the main thread.
        Subscription sb = mApprovalModle.getApprovalDetail(approvalId)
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
                        if (mApprovalView != null) {
                            mApprovalView.showLoading();
                        }
                    }
                })
                .doOnTerminate(new Action0() {
                    @Override
                    public void call() {
                        if (mApprovalView != null) {
                            // Runs before the subscriber's terminal callback, so a successful load
                            // hides loading twice and a failed one hides it once.
                            mApprovalView.hideLoading();
                        }
                    }
                })
                .subscribe(new Subscriber<ApprovalDetailVO>() {


                    @Override
                    public void onCompleted() {
                        if (mApprovalView != null) {
                            mApprovalView.hideLoading();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (mApprovalView != null) {
                            // doOnError has already logged the error, and ErrorHandler gets the
                            // view so it can report the failure.
                            ErrorHandler.handleError(mApprovalView, e);
                        }
                    }

                    @Override
                    public void onNext(ApprovalDetailVO apDetail) {
                        if (mApprovalView != null) {
                            // Reached only with a view present, which holds for every callback in
                            // this presenter.
                            mApprovalView.getApprovalDetail(apDetail);
                        }
                    }
                });
        if (mSubscriptions != null) {
            mSubscriptions.add(sb);
        }

    }


    @Override
    public void onDestroy() {
        // Cancels a detail request still in flight, so its callbacks never reach the view.
        if (mSubscriptions != null) {
            mSubscriptions.unsubscribe();
        }
    }
}

/*
 * Loads the executor change list for a task and realty id through an RxJava request that runs on
 * the io scheduler and delivers to an ExeChangeView on the main thread. Loading is shown when the
 * request is subscribed and hidden when it ends. Errors are logged, then passed to ErrorHandler.
 * The subscription is kept in a CompositeSubscription that onDestroy cancels.
 */
package com.quadevio.guanjiaxiaomei.ui.task2.mvp;

import com.quadevio.guanjiaxiaomei.data.base.IPresenter;
import com.quadevio.guanjiaxiaomei.data.entitys.task2.ExeChangeVO;
import com.quadevio.guanjiaxiaomei.data.model.TaskModel;
import com.quadevio.guanjiaxiaomei.data.okhttp.exception.ErrorHandler;
import com.quadevio.guanjiaxiaomei.ui.task2.mvp.view.ExeChangeView;
import com.quadevio.guanjiaxiaomei.util.L;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class ExeChangePresenter implements IPresenter {

    private ExeChangeView mExeUserView;
    private TaskModel mTaskModle;
    private CompositeSubscription mSubscriptions;

    public ExeChangePresenter(ExeChangeView exeView) {
        this.mExeUserView = exeView;
        mSubscriptions = new CompositeSubscription();
        this.mTaskModle = new TaskModel();
    }

    public void getExecutorChangeList(long taskId,int realtyId) {
        Subscription sb = mTaskModle.getExecutorChangeList(taskId,realtyId).subscribeOn(Schedulers.io())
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
                        if (mExeUserView != null) {
                            mExeUserView.showLoading();
                        }
                    }
                })
                .doOnTerminate(new Action0() {
                    @Override
                    public void call() {

                        if (mExeUserView != null) {
                            mExeUserView.hideLoading();
                        }

                    }
                })
                .subscribe(new Subscriber<ExeChangeVO>() {
                    @Override
                    public void onCompleted() {
                        mExeUserView.hideLoading();
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        ErrorHandler.handleError(mExeUserView, throwable);
                    }

                    @Override
                    public void onNext(ExeChangeVO exeChangeVO) {
                        mExeUserView.getExecutorChangeList(exeChangeVO);
                    }
                });

        // Requests started after onDestroy are unsubscribed as soon as they are added, because the
        // composite is already unsubscribed.
        if (mSubscriptions != null) {
            mSubscriptions.add(sb);
        }
    }

    @Override
    public void onDestroy() {
        // No isUnsubscribed check is needed, because CompositeSubscription.unsubscribe does
        // nothing once it has already run.
        if (mSubscriptions != null) {
            mSubscriptions.unsubscribe();
        }
    }
}

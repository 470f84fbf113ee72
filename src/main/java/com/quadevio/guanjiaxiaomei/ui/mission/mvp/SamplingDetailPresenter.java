/*
 * Loads the detail of one sampling task and marks a notice as read, passing results to a
 * SampDetailView. Each request comes from a model as an Rx Observable, runs on the io scheduler
 * and is delivered on the main thread. Loading is shown on subscribe and hidden on terminate.
 * Every subscription goes into one CompositeSubscription, and onDestroy cancels them all together.
 * After that, RxJava's composite cancels any subscription added later straight away.
 */
package com.quadevio.guanjiaxiaomei.ui.mission.mvp;

import com.quadevio.guanjiaxiaomei.common.App;
import com.quadevio.guanjiaxiaomei.data.base.IPresenter;
import com.quadevio.guanjiaxiaomei.data.entitys.task2.SamplingDetailVO;
import com.quadevio.guanjiaxiaomei.data.model.MsgModel;
import com.quadevio.guanjiaxiaomei.data.model.SamplingModel;
import com.quadevio.guanjiaxiaomei.data.okhttp.engin.Result;
import com.quadevio.guanjiaxiaomei.data.okhttp.exception.ErrorHandler;
import com.quadevio.guanjiaxiaomei.ui.mission.mvp.view.SampDetailView;
import com.quadevio.guanjiaxiaomei.util.L;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class SamplingDetailPresenter implements IPresenter {
    private SampDetailView mSampView;
    private SamplingModel mModle;
    private CompositeSubscription mSubscriptions;
    /**
     * Used only by setNoticeRead.
     */
    private MsgModel mMsgModel;

    public SamplingDetailPresenter(SampDetailView sampView)
    {
        mSampView = sampView;
        mSubscriptions = new CompositeSubscription();
        mModle = new SamplingModel();
        mMsgModel  = new MsgModel();
    }

    public void getSamplingTaskDetail(Integer doTaskId)
    {
        // doOnError here only logs. The subscriber's onError is what passes the error to the view.
        Subscription subscription = mModle.getSamplingTaskDetail(doTaskId)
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
                        // The view is checked for null before loading is shown and hidden, so the
                        // presenter can outlive it.
                        if (mSampView != null)
                        {
                            mSampView.showLoading();
                        }
                    }
                })
                .doOnTerminate(new Action0() {
                    @Override
                    public void call() {
                        if (mSampView != null)
                        {
                            mSampView.hideLoading();
                        }
                    }
                })
                .subscribe(new Subscriber<SamplingDetailVO>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        if (mSampView != null)
                        {
                            // ErrorHandler decides how the failure is shown through the view.
                            ErrorHandler.handleError(mSampView, e);
                        }
                    }

                    @Override
                    public void onNext(SamplingDetailVO samplingDetailVO) {
                        // The detail object goes to the view unchanged.
                        mSampView.getSamplingDetail(samplingDetailVO);
                    }
                });

        // Tracked so that onDestroy can cancel the request if it is still running.
        if(mSubscriptions != null)
        {
            mSubscriptions.add(subscription);
        }
    }

    public void setNoticeRead(int id){
        // With no network connection nothing is sent and the view gets no callback at all.
        if(App.getApp().isNetworkConnected()){
            Subscription sb  = mMsgModel.setNoticeRead(id).subscribeOn(Schedulers.io())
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
                            if (mSampView != null)
                            {
                                mSampView.showLoading();
                            }
                        }
                    })
                    .doOnTerminate(new Action0() {
                        @Override
                        public void call() {
                            if (mSampView != null)
                            {
                                mSampView.hideLoading();
                            }
                        }
                    })
                    .subscribe(new Subscriber<Result>() {
                        @Override
                        public void onCompleted() {
                            // doOnTerminate also calls hideLoading, so on success it runs twice
                            // and the view must accept repeated calls.
                            if(mSampView != null)mSampView.hideLoading();
                        }

                        @Override
                        public void onError(Throwable e) {

                            ErrorHandler.handleError(mSampView,e);

                        }

                        @Override
                        public void onNext(Result result) {
                            // The raw Result goes to the view, which reads the outcome from it.
                            mSampView.getNoticeResult(result);
                        }
                    });

            if(mSubscriptions!=null){
                mSubscriptions.add(sb);
            }
        }
    }

    @Override
    public void onDestroy() {
        // The isUnsubscribed check keeps a second onDestroy from unsubscribing again.
        if(mSubscriptions!=null && !mSubscriptions.isUnsubscribed()){
            mSubscriptions.unsubscribe();
        }
    }
}

/*
 * Drives the sampling list screen. The first load returns counts, a log status and the first page.
 * Later pages are fetched with zone, executor and filter arguments, and a stop request returns an
 * Integer result. Every request follows the same path: a model Observable, the io scheduler,
 * main-thread delivery, loading shown on subscribe and hidden on terminate, and errors passed to
 * ErrorHandler. All subscriptions share one CompositeSubscription, which onDestroy cancels.
 */
package com.quadevio.guanjiaxiaomei.ui.mission.mvp;

import com.quadevio.guanjiaxiaomei.data.base.IPresenter;
import com.quadevio.guanjiaxiaomei.data.entitys.base.Page;
import com.quadevio.guanjiaxiaomei.data.entitys.sampling.OpenSamplingVO;
import com.quadevio.guanjiaxiaomei.data.entitys.sampling.SamplingVO;
import com.quadevio.guanjiaxiaomei.data.model.SamplingModel;
import com.quadevio.guanjiaxiaomei.data.okhttp.exception.ErrorHandler;
import com.quadevio.guanjiaxiaomei.ui.mission.mvp.view.SampView;
import com.quadevio.guanjiaxiaomei.util.L;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class SamplingPresenter implements IPresenter {
    private SampView mSampView;
    /**
     * Built in the constructor and used by all three requests.
     */
    private SamplingModel mModle;
    private CompositeSubscription mSubscriptions;

    public SamplingPresenter(SampView sampView)
    {
        mSampView = sampView;
        mSubscriptions = new CompositeSubscription();
        mModle = new SamplingModel();
    }

    /**
     * One response feeds two view callbacks, the status counters first and the first page second.
     */
    public void getSamplingListFirst(long taskId, int zoneId)
    {
        Subscription subscription = mModle.getSamplingListFirst(taskId, zoneId)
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
                .subscribe(new Subscriber<OpenSamplingVO>() {
                    @Override
                    public void onCompleted() {
                        // doOnTerminate hides loading too, so on success hideLoading is called
                        // twice.
                        if (mSampView != null)
                        {
                            mSampView.hideLoading();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Unlike the loading hooks, this passes the view without a null check.
                        ErrorHandler.handleError(mSampView, e);
                    }

                    @Override
                    public void onNext(OpenSamplingVO openSampling) {
                        // The status is set before the list, so the list callback can rely on the
                        // counters already being up to date.
                        mSampView.getSamplingStatus(openSampling.doneCount, openSampling.samplingCount, openSampling.samplingLogStatus);
                        mSampView.getSamplingList(openSampling.samplingTaskPageResult);
                    }
                });

        if(mSubscriptions != null)
        {
            mSubscriptions.add(subscription);
        }
    }

    /**
     * All four arguments go straight to the model. Each call is a separate subscription, so
     * overlapping page requests may finish in any order.
     */
    public void getSamplingList(int pageNum, int zoneId,String exeIdStr,String filter)
    {
        Subscription subscription = mModle.getSamplingList(pageNum, zoneId, exeIdStr,filter)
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
                .subscribe(new Subscriber<Page<SamplingVO>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        ErrorHandler.handleError(mSampView, e);
                    }

                    @Override
                    public void onNext(Page<SamplingVO> samplingVO) {
                        // The page goes to the same view callback the first load uses, so the view
                        // handles both the same way.
                        mSampView.getSamplingList(samplingVO);
                    }
                });

        if(mSubscriptions != null)
        {
            mSubscriptions.add(subscription);
        }
    }

    /**
     * The integer the model emits is passed on unchanged. Its meaning is read by the view.
     */
    public void stopSamplingForResult(long taskId) {
        Subscription subscription = mModle.stopSamplingForResult(taskId)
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
                        if (mSampView != null)
                        {
                            mSampView.showLoading();
                        }
                    }
                })
                .doOnTerminate(new Action0() {
                    @Override
                    public void call() {
                        if (mSampView != null) {
                            mSampView.hideLoading();
                        }
                    }
                })
                .subscribe(new Subscriber<Integer>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        ErrorHandler.handleError(mSampView, e);
                    }

                    @Override
                    public void onNext(Integer result) {
                        mSampView.stopSamplingForResult(result);
                    }
                });

        if(mSubscriptions != null)
        {
            mSubscriptions.add(subscription);
        }
    }

    @Override
    public void onDestroy() {
        // Cancels every request still running, so no callback reaches a destroyed view. Requests
        // started afterwards are cancelled as soon as they are added.
        if(mSubscriptions!=null && !mSubscriptions.isUnsubscribed()){
            mSubscriptions.unsubscribe();
        }
    }
}

/*
 * Fetches the score levels of one zone for an AddCutView and keeps the request cancellable.
 * getScoreLevel subscribes to SelectedModel's observable on the io scheduler and delivers on the
 * main thread. It shows the view's loading state when subscribed, hides it when the stream ends
 * and hands the ScoreLevelVo to the view. The subscription joins one CompositeSubscription that
 * onDestroy cancels, so the host should call onDestroy when the view goes away.
 */
package com.quadevio.guanjiaxiaomei.ui.scroe.mvp;

import com.quadevio.guanjiaxiaomei.data.base.IPresenter;
import com.quadevio.guanjiaxiaomei.data.entitys.score.ScoreLevelVo;
import com.quadevio.guanjiaxiaomei.data.model.SelectedModel;
import com.quadevio.guanjiaxiaomei.data.okhttp.exception.ErrorHandler;
import com.quadevio.guanjiaxiaomei.ui.scroe.mvp.view.AddCutView;
import com.quadevio.guanjiaxiaomei.util.L;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class AddCutScorePresenter implements IPresenter {
    private AddCutView mAddCutView;
    /**
     * Collects every request so onDestroy can cancel them together; once it is unsubscribed, any
     * subscription added later is cancelled as soon as it is added.
     */
    private CompositeSubscription mSubscriptions;
    private SelectedModel mScoreModel;

    public AddCutScorePresenter(AddCutView addCutView) {
        mAddCutView = addCutView;
        mSubscriptions = new CompositeSubscription();
        mScoreModel = new SelectedModel();
    }

    public void getScoreLevel(int zoneId) {
        // doOnSubscribe sits below subscribeOn, so showLoading runs on the thread that calls
        // getScoreLevel, before the io work starts; doOnTerminate and the Subscriber run on the
        // main thread.
        Subscription sb = mScoreModel.getScoreLevel(zoneId).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .doOnError(new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // Only logs; the Subscriber's onError still receives the same throwable
                        // and passes it to ErrorHandler.
                        L.e(throwable.toString());
                    }
                })
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        if (mAddCutView != null) {
                            mAddCutView.showLoading();
                        }
                    }
                }).doOnTerminate(new Action0() {
                    @Override
                    public void call() {
                        if (mAddCutView != null) {
                            mAddCutView.hideLoading();
                        }
                    }
                }).
                        subscribe(new Subscriber<ScoreLevelVo>() {
                            @Override
                            public void onCompleted() {
                                // doOnTerminate has already called hideLoading by now, so on
                                // success the view's hideLoading must accept a second call.
                                if (mAddCutView != null) {
                                    mAddCutView.hideLoading();
                                }
                            }

                            @Override
                            public void onError(Throwable e) {
                                ErrorHandler.handleError(mAddCutView, e);
                            }

                            @Override
                            public void onNext(ScoreLevelVo scoreLevelVo) {
                                mAddCutView.getScoreLevel(scoreLevelVo);
                            }
                        });

        mSubscriptions.add(sb);
    }

    @Override
    public void onDestroy() {
        if (mSubscriptions != null && !mSubscriptions.isUnsubscribed()) {
            mSubscriptions.unsubscribe();
        }
    }
}

/*
 * Loads one score detail record and marks a notice as read on behalf of a ScoreDetailView. Both
 * requests take the same RxJava path. Work runs on the io scheduler, showLoading fires on
 * subscribe and hideLoading when the stream ends. The result reaches the view on the main thread,
 * and errors are logged and then routed to ErrorHandler. getScoreDetail reads from SelectedModel,
 * while setNoticeRead builds a new MsgModel on each call and runs only while the app reports a
 * network connection. Both subscriptions go into one CompositeSubscription that onDestroy cancels.
 */
package com.quadevio.guanjiaxiaomei.ui.scroe.mvp;

import com.quadevio.guanjiaxiaomei.common.App;
import com.quadevio.guanjiaxiaomei.data.base.IPresenter;
import com.quadevio.guanjiaxiaomei.data.entitys.score.ScoreDetailVO;
import com.quadevio.guanjiaxiaomei.data.model.MsgModel;
import com.quadevio.guanjiaxiaomei.data.model.SelectedModel;
import com.quadevio.guanjiaxiaomei.data.okhttp.engin.Result;
import com.quadevio.guanjiaxiaomei.data.okhttp.exception.ErrorHandler;
import com.quadevio.guanjiaxiaomei.ui.scroe.mvp.view.ScoreDetailView;
import com.quadevio.guanjiaxiaomei.util.L;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class ScoreDetailPresenter implements IPresenter {
    private ScoreDetailView mDetailView;
    /**
     * Shared by both requests; after onDestroy it stays unsubscribed, and a subscription added
     * then is cancelled at once.
     */
    private CompositeSubscription mSubscriptions;
    private SelectedModel mScoreModle;

    public ScoreDetailPresenter(ScoreDetailView scoreView) {
        mDetailView = scoreView;
        mSubscriptions = new CompositeSubscription();
        mScoreModle = new SelectedModel();
    }

    public void getScoreDetail(int id) {
        // showLoading from doOnSubscribe runs on the thread calling getScoreDetail because it sits
        // below subscribeOn; everything after observeOn, the view callbacks included, runs on the
        // main thread.
        Subscription sb = mScoreModle.getScoreDetail(id).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .doOnError(new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        L.e(throwable.toString());
                    }
                })
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        if (mDetailView != null) {
                            mDetailView.showLoading();
                        }
                    }
                }).doOnTerminate(new Action0() {
                    @Override
                    public void call() {
                        if (mDetailView != null) {
                            mDetailView.hideLoading();
                        }
                    }
                }).
                        subscribe(new Subscriber<ScoreDetailVO>() {
                            @Override
                            public void onCompleted() {
                                // doOnTerminate has already hidden the loading state, so on
                                // success hideLoading is called twice.
                                if (mDetailView != null) {
                                    mDetailView.hideLoading();
                                }
                            }

                            @Override
                            public void onError(Throwable e) {
                                // Reached after doOnError has logged the throwable and
                                // doOnTerminate has hidden the loading state.
                                ErrorHandler.handleError(mDetailView, e);
                            }

                            @Override
                            public void onNext(ScoreDetailVO scoreDetailVO) {
                                mDetailView.getScoreDetail(scoreDetailVO);
                            }
                        });

        if (mSubscriptions != null) {
            mSubscriptions.add(sb);
        }
    }

    public void setNoticeRead(int id) {
        // With no connection nothing is subscribed and the view gets no callback at all, neither
        // loading nor error.
        if (App.getApp().isNetworkConnected()) {
            // The answer is a generic Result passed to getNoticeResult rather than a score entity.
            Subscription sb = new MsgModel().setNoticeRead(id).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                    .doOnError(new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            L.e(throwable.toString());
                        }
                    })
                    .doOnSubscribe(new Action0() {
                        @Override
                        public void call() {
                            if (mDetailView != null) {
                                mDetailView.showLoading();
                            }
                        }
                    }).doOnTerminate(new Action0() {
                        @Override
                        public void call() {
                            if (mDetailView != null) {
                                mDetailView.hideLoading();
                            }
                        }
                    }).
                            subscribe(new Subscriber<Result>() {
                                @Override
                                public void onCompleted() {
                                    if (mDetailView != null) {
                                        mDetailView.hideLoading();
                                    }
                                }

                                @Override
                                public void onError(Throwable e) {
                                    ErrorHandler.handleError(mDetailView, e);
                                }

                                @Override
                                public void onNext(Result result) {
                                    mDetailView.getNoticeResult(result);
                                }
                            });

            if (mSubscriptions != null) {
                mSubscriptions.add(sb);
            }
        }
    }

    @Override
    public void onDestroy() {
        // The isUnsubscribed check makes a second onDestroy call do nothing.
        if (mSubscriptions != null && !mSubscriptions.isUnsubscribed()) {
            mSubscriptions.unsubscribe();
        }
    }
}

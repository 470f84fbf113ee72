/*
 * Loads one page of face attendance history for a FaceHistoryView. The request runs on the IO
 * scheduler, and its result, loading state and errors are delivered on the Android main thread.
 * Each subscription is kept in a CompositeSubscription so that onDestroy can cancel whatever is
 * still running.
 */
package com.quadevio.guanjiaxiaomei.ui.work.mvp;

import com.quadevio.guanjiaxiaomei.data.base.IPresenter;
import com.quadevio.guanjiaxiaomei.data.entitys.base.Page;
import com.quadevio.guanjiaxiaomei.data.entitys.face.FaceHistoryVo;
import com.quadevio.guanjiaxiaomei.data.model.FaceModel;
import com.quadevio.guanjiaxiaomei.data.okhttp.exception.ErrorHandler;
import com.quadevio.guanjiaxiaomei.ui.work.mvp.view.FaceHistoryView;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class FaceHistoryPresenter implements IPresenter {

    private FaceHistoryView mFaceView;
    private CompositeSubscription mSubscriptions;
    private FaceModel mFaceModel;

    public FaceHistoryPresenter(FaceHistoryView faceView) {
        this.mFaceView = faceView;
        mSubscriptions = new CompositeSubscription();
        mFaceModel = new FaceModel();
    }

    public void getBatchAttendacenHistory(int pageNum) {
        Subscription subscription = mFaceModel.getBatchAttendacenHistory(pageNum)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        mFaceView.showLoading();
                    }
                })
                .doOnTerminate(new Action0() {
                    @Override
                    public void call() {
                        mFaceView.hideLoading();
                    }
                })
                .subscribe(new Subscriber<Page<FaceHistoryVo>>() {
                    @Override
                    public void onCompleted() {
                        mFaceView.hideLoading();
                    }

                    @Override
                    public void onError(Throwable e) {
                        ErrorHandler.handleError(mFaceView, e);
                    }

                    @Override
                    public void onNext(Page<FaceHistoryVo> history) {
                        mFaceView.getHistoryByPage(history);
                    }
                });
        mSubscriptions.add(subscription);
    }

    @Override
    public void onDestroy() {
        if (mSubscriptions != null) {
            // Once unsubscribed, a CompositeSubscription cancels anything added later at once, so
            // this presenter cannot be reused after this call.
            mSubscriptions.unsubscribe();
        }
    }
}

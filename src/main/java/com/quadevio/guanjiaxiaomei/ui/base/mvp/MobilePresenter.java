/*
 * Loads a MobileVO for a house id through BaseModel on the io scheduler and passes it to
 * MobileView on the main thread, with a loading state shown while the request runs. Each request's
 * subscription joins one CompositeSubscription, and onDestroy unsubscribes it, which stops
 * delivery to the view. Failures go to ErrorHandler together with the view.
 */
package com.quadevio.guanjiaxiaomei.ui.base.mvp;

import com.quadevio.guanjiaxiaomei.data.base.IPresenter;
import com.quadevio.guanjiaxiaomei.data.entitys.base.MobileVO;
import com.quadevio.guanjiaxiaomei.data.model.BaseModel;
import com.quadevio.guanjiaxiaomei.data.okhttp.exception.ErrorHandler;
import com.quadevio.guanjiaxiaomei.ui.base.mvp.view.MobileView;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class MobilePresenter implements IPresenter {
    private MobileView mPostView;
    private BaseModel mBaseModel;
    private CompositeSubscription mSubscriptions;

    public MobilePresenter(MobileView postView) {
        this.mPostView = postView;
        this.mSubscriptions = new CompositeSubscription();
        mBaseModel = new BaseModel();
    }

    /**
     * Subscribes at once; each call starts its own request, so overlapping calls can each deliver
     * a result.
     */
    public void getMobileByHouseId(int houseId) {
        Subscription sb = mBaseModel.getMobileByHouseId(houseId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        if (mPostView != null) {
                            mPostView.showLoading();
                        }
                    }
                })
                .doOnTerminate(new Action0() {//完成或出错时都会调用
                    // On success hideLoading runs here and again in onCompleted, so the view must
                    // accept repeated calls.
                    @Override
                    public void call() {
                        if (mPostView != null) {
                            mPostView.hideLoading();
                        }
                    }
                })
                .subscribe(new Subscriber<MobileVO>() {
                    @Override
                    public void onCompleted() {
                        if (mPostView != null) {
                            mPostView.hideLoading();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // hideLoading has already run in doOnTerminate before this is reached.
                        ErrorHandler.handleError(mPostView, e);
                    }

                    @Override
                    public void onNext(MobileVO mobileVO) {
                        mPostView.getMobileByHouseId(mobileVO);
                    }
                });
        // Once onDestroy has unsubscribed the composite, RxJava's CompositeSubscription
        // unsubscribes anything added afterwards as soon as it is added.
        if (mSubscriptions != null) {
            mSubscriptions.add(sb);
        }
    }

    @Override
    public void onDestroy() {
        if (mSubscriptions != null && !mSubscriptions.isUnsubscribed()) {
            mSubscriptions.unsubscribe();
        }
    }
}

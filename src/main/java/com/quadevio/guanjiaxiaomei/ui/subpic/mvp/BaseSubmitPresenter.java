/*
 * Looks up the contact for a house through BaseModel and hands it to a MobileView, showing loading
 * while the request runs. getMobileByHouseId runs the request on the io scheduler and delivers
 * callbacks on the Android main thread. Each subscription is kept in one CompositeSubscription
 * that onDestroy unsubscribes. Once onDestroy has run, RxJava's CompositeSubscription unsubscribes
 * anything added later straight away, so the presenter cannot be reused after destroy.
 */
package com.quadevio.guanjiaxiaomei.ui.subpic.mvp;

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

public class BaseSubmitPresenter implements IPresenter {
    private MobileView mBaseSubView;
    private BaseModel mBaseModel;
    private CompositeSubscription mSubscriptions;

    public BaseSubmitPresenter(MobileView mBaseSubView) {
        this.mBaseSubView = mBaseSubView;
        mSubscriptions = new CompositeSubscription();
        mBaseModel = new BaseModel();
    }
    /**
     * 根据houseId 获取联系人
     * @param houseId
     */
    public void getMobileByHouseId(int houseId)
    {
        // Work runs on the io scheduler and results are observed on the main thread, so every view
        // call below happens on the UI thread.
        Subscription subscription = mBaseModel.getMobileByHouseId(houseId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        // Fires when subscribe is called, so loading appears before the request
                        // starts.
                        if (mBaseSubView != null) {
                            mBaseSubView.showLoading();
                        }
                    }
                })
                .doOnTerminate(new Action0() {
                    @Override
                    public void call() {
                        if (mBaseSubView != null) {
                            mBaseSubView.hideLoading();
                        }
                    }
                })
                .subscribe(new Subscriber<MobileVO>() {
                    @Override
                    public void onCompleted() {
                        // doOnTerminate has already run by this point, so on success hideLoading
                        // is invoked twice.
                        if (mBaseSubView != null) {
                            mBaseSubView.hideLoading();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Errors go to ErrorHandler along with the view; doOnTerminate still hides
                        // loading on this path.
                        ErrorHandler.handleError(mBaseSubView, e);
                    }

                    @Override
                    public void onNext(MobileVO result) {
                        // Each emitted MobileVO is passed directly to the view.
                        mBaseSubView.getMobileByHouseId(result);
                    }
                });

        // Keeping the subscription lets onDestroy cancel a request that is still running.
        if (mSubscriptions != null) {
            mSubscriptions.add(subscription);
        }
    }

    @Override
    public void onDestroy() {
        if (mSubscriptions != null && !mSubscriptions.isUnsubscribed()) {
            mSubscriptions.unsubscribe();
        }
    }
}

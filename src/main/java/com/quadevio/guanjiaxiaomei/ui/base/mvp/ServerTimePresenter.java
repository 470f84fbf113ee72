/*
 * Fetches the server time through BaseModel on the io scheduler and passes only its now value to
 * ServerTimeView on the main thread. Errors are logged through L and then handed to ErrorHandler.
 * Subscriptions gather in a CompositeSubscription that onDestroy unsubscribes.
 */
package com.quadevio.guanjiaxiaomei.ui.base.mvp;

import com.quadevio.guanjiaxiaomei.data.base.IPresenter;
import com.quadevio.guanjiaxiaomei.data.entitys.base.ServerTime;
import com.quadevio.guanjiaxiaomei.data.model.BaseModel;
import com.quadevio.guanjiaxiaomei.data.okhttp.exception.ErrorHandler;
import com.quadevio.guanjiaxiaomei.ui.base.mvp.view.ServerTimeView;
import com.quadevio.guanjiaxiaomei.util.L;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class ServerTimePresenter implements IPresenter {
    private ServerTimeView mPicView;
    private BaseModel mPicModle;
    private CompositeSubscription mSubscriptions;


    public ServerTimePresenter(ServerTimeView picView) {
        this.mPicView = picView;
        mSubscriptions = new CompositeSubscription();
        mPicModle = new BaseModel();
    }

    public void getServerTime() {
        // Recreates the model when the field is null so the request below has one to call.
        if (mPicModle == null){
            mPicModle = new BaseModel();
        }
        Subscription sb = mPicModle.getServerTime()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnError(new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        L.e(throwable.toString());
                    }
                })
                .subscribe(new Subscriber<ServerTime>() {
                    @Override
                    public void onCompleted() {
                        if (mPicView != null) {
                            mPicView.hideLoading();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        ErrorHandler.handleError(mPicView, e);
                    }

                    @Override
                    public void onNext(ServerTime mServerTime) {
                        // Only the now field of the response reaches the view.
                        mPicView.getServerTime(mServerTime.now);
                    }
                });
        if (mSubscriptions != null) {
            mSubscriptions.add(sb);
        }
    }

    @Override
    public void onDestroy() {
        // After this, any getServerTime subscription added to the composite is unsubscribed at
        // once by CompositeSubscription.
        if (mSubscriptions != null && !mSubscriptions.isUnsubscribed()) {
            mSubscriptions.unsubscribe();
        }
    }
}

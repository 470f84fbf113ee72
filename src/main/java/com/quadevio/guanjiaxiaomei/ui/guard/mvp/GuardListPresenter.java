/*
 * Loads pages of GuardHomeVO for a list screen. getGuardHomeList runs the GuardModel request on
 * the io scheduler, delivers on the main thread and passes the Page to GuardListView.getGuardList,
 * with loading shown on subscribe and hidden on terminate. Each Subscription goes into one
 * CompositeSubscription, which onDestroy cancels.
 */
package com.quadevio.guanjiaxiaomei.ui.guard.mvp;

import com.quadevio.guanjiaxiaomei.data.base.IPresenter;
import com.quadevio.guanjiaxiaomei.data.entitys.base.Page;
import com.quadevio.guanjiaxiaomei.data.entitys.guard.GuardHomeVO;
import com.quadevio.guanjiaxiaomei.data.model.GuardModel;
import com.quadevio.guanjiaxiaomei.data.okhttp.exception.ErrorHandler;
import com.quadevio.guanjiaxiaomei.ui.guard.mvp.view.GuardListView;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class GuardListPresenter implements IPresenter {

    private GuardListView mGuardListView;
    private CompositeSubscription mSubscriptions;
    private GuardModel mGuardModel;

    public GuardListPresenter(GuardListView guardListView) {
        this.mGuardListView = guardListView;
        this.mSubscriptions = new CompositeSubscription();
        mGuardModel = new GuardModel();
    }

    /**
     * type and pageNum go straight to GuardModel, and errors reach ErrorHandler with the list
     * view; on success hideLoading runs from both doOnTerminate and onCompleted.
     */
    public void getGuardHomeList(Integer type, Integer pageNum) {
        Subscription sb = mGuardModel.getGuardHomeList(type, pageNum)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(new Action0() {
                    @Override public void call() {
                        if (mGuardListView!=null)
                            mGuardListView.showLoading();
                    }
                })
                .doOnTerminate(new Action0() {
                    @Override public void call() {
                        if (mGuardListView!=null)
                            mGuardListView.hideLoading() ;
                    }
                })
                .subscribe(new Subscriber<Page<GuardHomeVO>>() {
                    @Override public void onCompleted() {
                        if (mGuardListView!=null) mGuardListView.hideLoading();
                    }

                    @Override public void onError(Throwable e) {
                        ErrorHandler.handleError(mGuardListView, e);
                    }

                    @Override public void onNext(Page<GuardHomeVO> result) {
                        mGuardListView.getGuardList(result);
                    }
                });
        if (mSubscriptions!=null)
            mSubscriptions.add(sb);
    }

    /**
     * Stops any page request still running so that no result reaches the view afterwards; a
     * request added to the composite after this is unsubscribed as soon as it is added.
     */
    @Override public void onDestroy() {
        if (mSubscriptions!=null && !mSubscriptions.isUnsubscribed()) {
            mSubscriptions.unsubscribe();
        }
    }

}

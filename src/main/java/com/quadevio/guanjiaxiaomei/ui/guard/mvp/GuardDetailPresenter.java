/*
 * Drives the guard detail screen: each public method starts one GuardModel request, runs it on the
 * io scheduler, delivers on the Android main thread and forwards the single result to a
 * GuardDetailView callback. Loading is shown when the request is subscribed and hidden when it
 * terminates, and errors go to ErrorHandler together with the view. Every Subscription joins one
 * CompositeSubscription, which onDestroy unsubscribes so pending requests stop delivering to the
 * view. The methods can be called in any order, and several requests can run at once, each showing
 * and hiding loading on its own.
 */
package com.quadevio.guanjiaxiaomei.ui.guard.mvp;

import com.quadevio.guanjiaxiaomei.common.rxbus.RxBus;
import com.quadevio.guanjiaxiaomei.data.base.IPresenter;
import com.quadevio.guanjiaxiaomei.data.entitys.base.Page;
import com.quadevio.guanjiaxiaomei.data.entitys.guard.GuardCommVO;
import com.quadevio.guanjiaxiaomei.data.entitys.guard.GuardDetailVO;
import com.quadevio.guanjiaxiaomei.data.model.GuardModel;
import com.quadevio.guanjiaxiaomei.data.okhttp.engin.Result;
import com.quadevio.guanjiaxiaomei.data.okhttp.exception.ErrorHandler;
import com.quadevio.guanjiaxiaomei.ui.guard.mvp.view.GuardDetailView;
import com.quadevio.guanjiaxiaomei.util.L;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class GuardDetailPresenter implements IPresenter {

    /**
     * Receives results and loading state; the loading callbacks check it for null before use.
     */
    private GuardDetailView mGuardView;
    /**
     * Collects every request's Subscription so that onDestroy can cancel them together; once it is
     * unsubscribed, RxJava 1 unsubscribes any Subscription added later as soon as it is added.
     */
    private CompositeSubscription mSubscriptions;
    /**
     * Source of every request Observable; each presenter creates its own instance.
     */
    private GuardModel mGuardModel;

    public GuardDetailPresenter(GuardDetailView guardView) {
        this.mGuardView = guardView;
        this.mSubscriptions = new CompositeSubscription();
        mGuardModel = new GuardModel();
    }

    /**
     * Loads the base detail for id, and the value arrives in GuardDetailView.getGuardBaseDetail.
     */
    public void getGuardBaseDetail(Integer id) {
        Subscription sb = mGuardModel.getGuardHomeDetail(id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(new Action0() {
                    // doOnSubscribe sits after subscribeOn, so it runs on the thread that calls
                    // this method, before the request moves to the io scheduler.
                    @Override public void call() {
                        if (mGuardView!=null)
                            mGuardView.showLoading();
                    }
                })
                .doOnTerminate(new Action0() {
                    // doOnTerminate runs on the main thread before the subscriber's onCompleted or
                    // onError, so loading is hidden on both success and failure; on success
                    // hideLoading is then reached a second time from onCompleted.
                    @Override public void call() {
                        if (mGuardView!=null)
                            mGuardView.hideLoading() ;
                    }
                })
                .subscribe(new Subscriber<GuardDetailVO>() {
                    @Override public void onCompleted() {
                        if (mGuardView!=null) mGuardView.hideLoading();
                    }

                    // This subscriber hands the error only to ErrorHandler, with the view, and
                    // does no logging of its own.
                    @Override public void onError(Throwable e) {
                        ErrorHandler.handleError(mGuardView, e);
                    }

                    @Override public void onNext(GuardDetailVO guardDetailVO) {
                        mGuardView.getGuardBaseDetail(guardDetailVO);
                    }
                });
        // sb is added after subscribe has already started the request.
        if (mSubscriptions!=null)
            mSubscriptions.add(sb);
    }

    /**
     * Loads page pageNum of the comments for id and passes the Page unchanged to getGuardCommList.
     */
    public void getGuardCommList(Integer id, Integer pageNum) {
        Subscription sb = mGuardModel.getGuardDetailVoteList(id, pageNum)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(new Action0() {
                    @Override public void call() {
                        if (mGuardView!=null)
                            mGuardView.showLoading();
                    }
                })
                .doOnTerminate(new Action0() {
                    @Override public void call() {
                        if (mGuardView!=null)
                            mGuardView.hideLoading() ;
                    }
                })
                .subscribe(new Subscriber<Page<GuardCommVO>>() {
                    @Override public void onCompleted() {
                        if (mGuardView!=null) mGuardView.hideLoading();
                    }

                    @Override public void onError(Throwable e) {
                        ErrorHandler.handleError(mGuardView, e);
                        // In this method an error is both passed to ErrorHandler and printed as a
                        // stack trace.
                        e.printStackTrace();
                    }

                    @Override public void onNext(Page<GuardCommVO> listPage) {
                        mGuardView.getGuardCommList(listPage);
                    }
                });
        if (mSubscriptions!=null)
            mSubscriptions.add(sb);
    }

    /**
     * Asks GuardModel to set the given comment to top; the outcome reaches operaCommResult, the
     * callback this class also uses for delComment, transferComment and transferItem.
     */
    public void setCommentTop(Integer commentId) {
        Subscription sb = mGuardModel.setCommentTop(commentId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(new Action0() {
                    @Override public void call() {
                        if (mGuardView!=null)
                            mGuardView.showLoading();
                    }
                })
                .doOnTerminate(new Action0() {
                    @Override public void call() {
                        if (mGuardView!=null)
                            mGuardView.hideLoading() ;
                    }
                })
                .subscribe(new Subscriber<Result>() {
                    @Override public void onCompleted() {
                        if (mGuardView!=null) mGuardView.hideLoading();
                    }

                    @Override public void onError(Throwable e) {
                        ErrorHandler.handleError(mGuardView, e);
                        e.printStackTrace();
                    }

                    @Override public void onNext(Result result) {
                        mGuardView.operaCommResult(result);
                    }
                });
        if (mSubscriptions!=null)
            mSubscriptions.add(sb);
    }

    /**
     * The outcome goes to operaResult with true, the same flag that setDelItem passes, while
     * setTop passes false.
     */
    public void setEndItem(Integer id) {
        Subscription sb = mGuardModel.setEndItem(id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(new Action0() {
                    @Override public void call() {
                        if (mGuardView!=null)
                            mGuardView.showLoading();
                    }
                })
                .doOnTerminate(new Action0() {
                    @Override public void call() {
                        if (mGuardView!=null)
                            mGuardView.hideLoading() ;
                    }
                })
                .subscribe(new Subscriber<Result>() { //结案
                    @Override public void onCompleted() {
                        if (mGuardView!=null) mGuardView.hideLoading();
                    }

                    @Override public void onError(Throwable e) {
                        ErrorHandler.handleError(mGuardView, e);
                        e.printStackTrace();
                    }

                    @Override public void onNext(Result result) {
                        mGuardView.operaResult(result, true);
                    }
                });
        if (mSubscriptions!=null)
            mSubscriptions.add(sb);
    }

    public void setDelItem(Integer id) { //删除
        Subscription sb = mGuardModel.setDelItem(id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(new Action0() {
                    @Override public void call() {
                        if (mGuardView!=null)
                            mGuardView.showLoading();
                    }
                })
                .doOnTerminate(new Action0() {
                    @Override public void call() {
                        if (mGuardView!=null)
                            mGuardView.hideLoading() ;
                    }
                })
                .subscribe(new Subscriber<Result>() {
                    @Override public void onCompleted() {
                        if (mGuardView!=null) mGuardView.hideLoading();
                    }

                    @Override public void onError(Throwable e) {
                        ErrorHandler.handleError(mGuardView, e);
                        e.printStackTrace();
                    }

                    @Override public void onNext(Result result) {
                        // Posted on RxBus before the view is told, and only when a result arrives,
                        // so a subscriber listening for this exact string can react; the error
                        // path posts nothing.
                        RxBus.getDefault().postEvent("rx_bus_commetn_suncess_refresh_list_event");
                        mGuardView.operaResult(result, true);
                    }
                });
        if (mSubscriptions!=null)
            mSubscriptions.add(sb);
    }

    /**
     * Reports through operaResult with false, unlike setEndItem and setDelItem.
     */
    public void setTop(Integer id) {
        Subscription sb = mGuardModel.setTop(id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(new Action0() {
                    @Override public void call() {
                        if (mGuardView!=null) mGuardView.showLoading();
                    }
                })
                .doOnTerminate(new Action0() {
                    @Override public void call() {
                        if (mGuardView!=null)
                            mGuardView.hideLoading() ;
                    }
                })
                .subscribe(new Subscriber<Result>() {
                    @Override public void onCompleted() {
                        if (mGuardView!=null) mGuardView.hideLoading();
                    }

                    @Override public void onError(Throwable e) {
                        ErrorHandler.handleError(mGuardView, e);
                        e.printStackTrace();
                    }

                    @Override public void onNext(Result result) {
                        mGuardView.operaResult(result, false);
                    }
                });
        if (mSubscriptions!=null)
            mSubscriptions.add(sb);
    }

    /**
     * Sends the comment id to GuardModel.deltComment and reports the outcome through
     * operaCommResult.
     */
    public void delComment(Integer commentId) {
        Subscription sb = mGuardModel.deltComment(commentId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(new Action0() {
                    @Override public void call() {
                        if (mGuardView!=null)
                            mGuardView.showLoading();
                    }
                })
                .doOnTerminate(new Action0() {
                    @Override public void call() {
                        if (mGuardView!=null)
                            mGuardView.hideLoading() ;
                    }
                })
                .subscribe(new Subscriber<Result>() {
                    @Override public void onCompleted() {
                        if (mGuardView!=null) mGuardView.hideLoading();
                    }

                    @Override public void onError(Throwable e) {
                        ErrorHandler.handleError(mGuardView, e);
                        e.printStackTrace();
                    }

                    @Override public void onNext(Result result) {
                        mGuardView.operaCommResult(result);
                    }
                });
        if (mSubscriptions!=null)
            mSubscriptions.add(sb);
    }

    /**
     * Passes taskId, type and commentId through unchanged; type is a String here, while both ids
     * are Integers.
     */
    public void transferComment(Integer taskId, String type, Integer commentId) {
        Subscription sb = mGuardModel.transferComment(taskId, type, commentId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(new Action0() {
                    @Override public void call() {
                        if (mGuardView!=null)
                            mGuardView.showLoading();
                    }
                })
                .doOnTerminate(new Action0() {
                    @Override public void call() {
                        if (mGuardView!=null)
                            mGuardView.hideLoading() ;
                    }
                })
                .subscribe(new Subscriber<Result>() {
                    @Override public void onCompleted() {
                        if (mGuardView!=null) mGuardView.hideLoading();
                    }

                    @Override public void onError(Throwable e) {
                        ErrorHandler.handleError(mGuardView, e);
                        // In this method the error path passes e.toString() to L.e instead of
                        // printing a stack trace.
                        L.e(e.toString());
                    }

                    @Override public void onNext(Result result) {
                        mGuardView.operaCommResult(result);
                    }
                });
        if (mSubscriptions!=null)
            mSubscriptions.add(sb);
    }

    /**
     * Has the same shape as transferComment but takes an item id; its result also goes to
     * operaCommResult.
     */
    public void transferItem(Integer taskId, String type, Integer itemId) {
        Subscription sb = mGuardModel.transferItem(taskId, type, itemId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(new Action0() {
                    @Override public void call() {
                        if (mGuardView!=null) mGuardView.showLoading();
                    }
                })
                .doOnTerminate(new Action0() {
                    @Override public void call() {
                        if (mGuardView!=null) mGuardView.hideLoading();
                    }
                })
                .subscribe(new Subscriber<Result>() {
                    @Override public void onCompleted() {
                        if (mGuardView!=null)
                            mGuardView.hideLoading();
                    }

                    @Override public void onError(Throwable e) {
                        ErrorHandler.handleError(mGuardView, e);
                        e.printStackTrace();
                    }

                    @Override public void onNext(Result result) {
                        mGuardView.operaCommResult(result);
                    }
                });
        if (mSubscriptions!=null)
            mSubscriptions.add(sb);
    }


    /**
     * Unsubscribing the composite cancels every request still running and stops further deliveries
     * to the view; the isUnsubscribed check makes a repeated call do nothing.
     */
    @Override public void onDestroy() {
        if (mSubscriptions!=null && !mSubscriptions.isUnsubscribed()) {
            mSubscriptions.unsubscribe();
        }
    }
}

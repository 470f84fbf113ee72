/*
 * Loads three approval lists from ApprovalModel: a paged list of approvals the user initiated, the
 * pending approvals, and a paged history. Each method runs the model's request on the io scheduler
 * and switches to the main thread for view callbacks. Loading is shown on subscribe and hidden on
 * termination, and errors are logged before ErrorHandler gets them. Every subscription goes into
 * one CompositeSubscription, which onDestroy unsubscribes to cancel requests still in flight.
 * Paged calls send page info to the view before the entries.
 */
package com.quadevio.guanjiaxiaomei.ui.approval.mvp;

import com.quadevio.guanjiaxiaomei.data.base.IPresenter;
import com.quadevio.guanjiaxiaomei.data.entitys.approval.ApprovalListVO;
import com.quadevio.guanjiaxiaomei.data.entitys.base.Page;
import com.quadevio.guanjiaxiaomei.data.model.ApprovalModel;
import com.quadevio.guanjiaxiaomei.data.okhttp.exception.ErrorHandler;
import com.quadevio.guanjiaxiaomei.ui.approval.mvp.view.ApprovalListView;
import com.quadevio.guanjiaxiaomei.util.L;

import java.util.List;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class ApprovalListPresenter implements IPresenter {

    /**
     * Every callback checks this for null, so a presenter built with a null view still runs
     * requests but reports nothing.
     */
    private ApprovalListView mApprovalView;
    private ApprovalModel mApprovalModle;
    /**
     * Holds every request's subscription until onDestroy. Once it is unsubscribed, RxJava
     * unsubscribes anything added later at once, so requests made after onDestroy never deliver.
     */
    private CompositeSubscription mSubscriptions;

    public ApprovalListPresenter(ApprovalListView taskView) {
        this.mApprovalView = taskView;
        mSubscriptions = new CompositeSubscription();
        mApprovalModle = new ApprovalModel();
    }

    /**
     * Requests one page of approvals the user initiated for the zone, and results arrive through
     * getListPageNum and then getApprovalList.
     */
    public void getMyinitiateApprovalLsit(int pageNum, int zoneId) {
        // subscribeOn moves the model call to the io pool, and observeOn returns every later
        // callback to the main thread, where view updates are allowed. doOnSubscribe sits after
        // subscribeOn, so showLoading runs on the caller's thread as the subscription starts.
        Subscription sb = mApprovalModle.getMyinitiateApprovalLsit(pageNum, zoneId)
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
                        if (mApprovalView != null) {
                            mApprovalView.showLoading();
                        }
                    }
                })
                .doOnTerminate(new Action0() {
                    @Override
                    public void call() {
                        // doOnTerminate fires before onCompleted or onError reaches the
                        // subscriber. On success, hideLoading runs here and again in onCompleted;
                        // on error, only this call hides it.
                        if (mApprovalView != null) {
                            mApprovalView.hideLoading();
                        }
                    }
                })
                .subscribe(new Subscriber<Page<ApprovalListVO>>() {

                    @Override
                    public void onCompleted() {
                        if (mApprovalView != null) {
                            mApprovalView.hideLoading();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (mApprovalView != null) {
                            // doOnError above has already logged the failure, and ErrorHandler
                            // gets the view so it can report it.
                            ErrorHandler.handleError(mApprovalView, e);
                        }
                    }

                    @Override
                    public void onNext(Page<ApprovalListVO> myApprovalInfoList) {
                        if (mApprovalView != null) {
                            // The hasNextPage integer becomes true only when it equals 1, so 0 or
                            // any other value means no more pages. Page info is sent before the
                            // entries.
                            mApprovalView.getListPageNum(myApprovalInfoList.pageNum, myApprovalInfoList.hasNextPage == 1);
                            mApprovalView.getApprovalList(myApprovalInfoList.data);
                        }
                    }
                });
        if (mSubscriptions != null) {
            mSubscriptions.add(sb);
        }

    }

    /**
     * 待审批
     *
     * @param zoneId
     */
    public void getMyPendingApproval(int zoneId) {
        // Pending approvals are not paged, because the model yields a plain list. Only
        // getApprovalList is called, and getListPageNum never is.
        Subscription sb = mApprovalModle.getMyPendingApproval(zoneId)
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
                        if (mApprovalView != null) {
                            mApprovalView.showLoading();
                        }
                    }
                })
                .doOnTerminate(new Action0() {
                    @Override
                    public void call() {
                        if (mApprovalView != null) {
                            mApprovalView.hideLoading();
                        }
                    }
                })
                .subscribe(new Subscriber<List<ApprovalListVO>>() {

                    @Override
                    public void onCompleted() {
                        if (mApprovalView != null) {
                            mApprovalView.hideLoading();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (mApprovalView != null) {
                            ErrorHandler.handleError(mApprovalView, e);
                        }
                    }

                    @Override
                    public void onNext(List<ApprovalListVO> myApprovalInfoList) {
                        if (mApprovalView != null) {
                            mApprovalView.getApprovalList(myApprovalInfoList);
                        }
                    }
                });
        if (mSubscriptions != null) {
            mSubscriptions.add(sb);
        }
    }

    /**
     * 我的审批,历史记录
     *
     * @param pageNum
     * @param zoneId
     */
    public void getApprovalHistoryList(int pageNum, int zoneId) {
        // Uses the same paged flow and the same two view callbacks as the initiated list, so the
        // callbacks alone do not tell the view which list arrived.
        Subscription sb = mApprovalModle.getMyInitiateApprovalHistoryLsit(pageNum, zoneId)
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
                        if (mApprovalView != null) {
                            mApprovalView.showLoading();
                        }
                    }
                })
                .doOnTerminate(new Action0() {
                    @Override
                    public void call() {
                        if (mApprovalView != null) {
                            mApprovalView.hideLoading();
                        }
                    }
                })
                .subscribe(new Subscriber<Page<ApprovalListVO>>() {

                    @Override
                    public void onCompleted() {
                        if (mApprovalView != null) {
                            mApprovalView.hideLoading();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (mApprovalView != null) {
                            ErrorHandler.handleError(mApprovalView, e);
                        }
                    }

                    @Override
                    public void onNext(Page<ApprovalListVO> myApprovalInfoList) {
                        if (mApprovalView != null) {
                            // Same mapping as the initiated list: hasNextPage 1 gives true, and
                            // anything else gives false.
                            mApprovalView.getListPageNum(myApprovalInfoList.pageNum, myApprovalInfoList.hasNextPage == 1);
                            mApprovalView.getApprovalList(myApprovalInfoList.data);
                        }
                    }
                });
        if (mSubscriptions != null) {
            mSubscriptions.add(sb);
        }

    }


    @Override
    public void onDestroy() {
        // Cancels every request still running. After this the composite unsubscribes new additions
        // immediately, so this presenter cannot start working requests again.
        if (mSubscriptions != null) {
            mSubscriptions.unsubscribe();
        }
    }
}

/*
 * Loads one bill's detail and saves edits to its pay title or remark. Each request is an RxJava
 * observable run on the io scheduler, with its answer delivered on the Android main thread. All
 * requests share one CompositeSubscription, so onDestroy cancels any that are still running. A
 * Result is passed on only when StringUtils.isResponseOK accepts its code. Otherwise the server's
 * code and message go to showError, and a thrown error goes to ErrorHandler.
 */
package com.quadevio.guanjiaxiaomei.ui.charge.charge.mvp;

import com.quadevio.guanjiaxiaomei.data.base.IPresenter;
import com.quadevio.guanjiaxiaomei.data.entitys.charge.ChargeBillDetailBean;
import com.quadevio.guanjiaxiaomei.data.okhttp.engin.Result;
import com.quadevio.guanjiaxiaomei.data.okhttp.exception.ErrorHandler;
import com.quadevio.guanjiaxiaomei.data.repositry.BillDetailDataSource;
import com.quadevio.guanjiaxiaomei.ui.charge.charge.mvp.view.ChargeBillDetailView;
import com.quadevio.guanjiaxiaomei.util.StringUtils;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * Presenter of a bill's detail and of the pay title / remark editor.
 */
public class ChargeBillDetailPresenter implements IPresenter {
    private ChargeBillDetailView mView;
    /**
     * Holds every request this presenter starts. Once onDestroy has unsubscribed it, a
     * CompositeSubscription unsubscribes anything added later straight away, so calls made after
     * onDestroy deliver nothing.
     */
    private CompositeSubscription mSubscriptions = new CompositeSubscription();

    public ChargeBillDetailPresenter(ChargeBillDetailView view) {
        this.mView = view;
    }

    public void getBillDetail(Integer billId) {
        mSubscriptions.add(BillDetailDataSource.getInstance().getBillDetail(billId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Result<ChargeBillDetailBean>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        ErrorHandler.handleError(mView, e);
                    }

                    @Override
                    public void onNext(Result<ChargeBillDetailBean> result) {
                        // Only an accepted code reaches showDetail. For any other code the view
                        // gets the server's code and message instead of result.data.
                        if (StringUtils.isResponseOK(result.code)) {
                            mView.showDetail(result.data);
                        } else {
                            mView.showError(result.code, result.msg);
                        }
                    }
                }));
    }

    public void modifyTitle(Integer id, String title) {
        save(BillDetailDataSource.getInstance().modifyTitle(id, title));
    }

    public void modifyRemark(Integer id, String remark) {
        save(BillDetailDataSource.getInstance().modifyRemark(id, remark));
    }

    /**
     * Shared by modifyTitle and modifyRemark. A save returns no data the view needs, so an
     * accepted code only triggers showSuccess, and a refused one goes to showError like a detail
     * request.
     */
    private void save(Observable<Result> observable) {
        mSubscriptions.add(observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Result>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        ErrorHandler.handleError(mView, e);
                    }

                    @Override
                    public void onNext(Result result) {
                        if (StringUtils.isResponseOK(result.code)) {
                            mView.showSuccess();
                        } else {
                            mView.showError(result.code, result.msg);
                        }
                    }
                }));
    }

    @Override
    public void onDestroy() {
        // The check skips a second unsubscribe if onDestroy runs twice.
        if (!mSubscriptions.isUnsubscribed()) {
            mSubscriptions.unsubscribe();
        }
    }
}

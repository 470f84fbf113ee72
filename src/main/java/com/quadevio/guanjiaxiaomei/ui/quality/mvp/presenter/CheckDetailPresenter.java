/*
 * Loads and edits one quality check for CheckDetailView: a page of items, a header summary, an
 * integer from getCheckCanDo, and the removal of a single business item. Each method builds the
 * same RxJava chain on PlanModel. Work runs on the io scheduler and results arrive on the main
 * thread, with loading shown on subscribe and hidden on termination and errors passed to
 * ErrorHandler. Each subscription is added to mSubscriptions, so onDestroy cancels every request
 * still in flight.
 */
package com.quadevio.guanjiaxiaomei.ui.quality.mvp.presenter;

import com.quadevio.guanjiaxiaomei.data.base.IPresenter;
import com.quadevio.guanjiaxiaomei.data.entitys.quality.CheckDetailVO;
import com.quadevio.guanjiaxiaomei.data.model.PlanModel;
import com.quadevio.guanjiaxiaomei.data.okhttp.engin.Result;
import com.quadevio.guanjiaxiaomei.data.okhttp.exception.ErrorHandler;
import com.quadevio.guanjiaxiaomei.ui.quality.mvp.view.CheckDetailView;
import com.quadevio.guanjiaxiaomei.util.L;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class CheckDetailPresenter implements IPresenter {

    private PlanModel mPlanModel;

    private CheckDetailView mCheckView;

    /**
     * Shared by all four requests. Once onDestroy has unsubscribed it, any later add is
     * unsubscribed immediately.
     */
    private CompositeSubscription mSubscriptions;

    public CheckDetailPresenter(CheckDetailView checkView) {
        mCheckView = checkView;
        mSubscriptions = new CompositeSubscription();
        mPlanModel = new PlanModel();
    }

    /**
     * The arguments go to PlanModel unchanged, and the CheckDetailVO that comes back is handed to
     * getCheckEventDetail.
     */
    public void getCheckDetailList(int qcId, int pageNum, String bizType, Integer checked){
        Subscription subscription = mPlanModel.getCheckDetailList(qcId, pageNum, bizType, checked)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        if (mCheckView != null) mCheckView.showLoading();
                    }
                }).doOnTerminate(new Action0() {
                    @Override
                    public void call() {
                        if (mCheckView != null) mCheckView.hideLoading();
                    }
                }).subscribe(new Subscriber<CheckDetailVO>() {
                    @Override
                    public void onCompleted() {
                        // doOnTerminate already hides loading on completion, so this call only
                        // repeats it.
                        if (mCheckView != null) mCheckView.hideLoading();
                    }

                    @Override
                    public void onError(Throwable e) {
                        ErrorHandler.handleError(mCheckView,e);
                    }

                    @Override
                    public void onNext(CheckDetailVO detail) {
                        if (mCheckView != null) mCheckView.getCheckEventDetail(detail);
                    }
                });
        if (mSubscriptions != null){
            mSubscriptions.add(subscription);
        }
    }

    /**
     * Fetches the same CheckDetailVO type as the list but hands it to a separate view callback.
     * The list and header requests are independent and can be started in either order.
     */
    public void getCheckDetailTop(Integer qcId, Integer checked){
        Subscription subscription = mPlanModel.getCheckDetailTop(qcId, checked)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        if (mCheckView != null) mCheckView.showLoading();
                    }
                }).doOnTerminate(new Action0() {
                    @Override
                    public void call() {
                        if (mCheckView != null) mCheckView.hideLoading();
                    }
                }).subscribe(new Subscriber<CheckDetailVO>() {
                    @Override
                    public void onCompleted() {
                        if (mCheckView != null) mCheckView.hideLoading();
                    }

                    @Override
                    public void onError(Throwable e) {
                        ErrorHandler.handleError(mCheckView,e);
                    }

                    @Override
                    public void onNext(CheckDetailVO detailTop) {
                        if (mCheckView != null) mCheckView.getCheckDetailTop(detailTop);
                    }
                });
        if (mSubscriptions != null){
            mSubscriptions.add(subscription);
        }
    }

    public void getQualityCheckCanDo(){
        Subscription subscription = mPlanModel.getCheckCanDo()
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .doOnError(new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        L.e(throwable.toString());
                    }
                })
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        if (mCheckView != null) mCheckView.showLoading();
                    }
                }).doOnTerminate(new Action0() {
                    @Override
                    public void call() {
                        if (mCheckView != null) mCheckView.hideLoading();
                    }
                }).subscribe(new Subscriber<Integer>() {
                    @Override
                    public void onCompleted() {
                        if (mCheckView != null) mCheckView.hideLoading();
                    }

                    @Override
                    public void onError(Throwable e) {
                        ErrorHandler.handleError(mCheckView,e);
                    }

                    @Override
                    public void onNext(Integer integer) {
                        // Unlike the other callbacks, this one calls the view without first
                        // checking it for null.
                        mCheckView.getQualityCheck(integer);
                    }
                });
        if (mSubscriptions != null){
            mSubscriptions.add(subscription);
        }
    }

    /**
     * bizId is final so the subscriber can return it with the result, which tells the view which
     * row the reply refers to. For example, deleting bizId 42 ends in delCheckItemById(result,
     * 42).
     */
    public void deleteBizDataFromQc(Integer qcId, String bizType, final long bizId){
        Subscription subscription = mPlanModel.deleteBizDataFromQc(qcId,bizType,bizId)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        if (mCheckView != null) mCheckView.showLoading();
                    }
                }).doOnTerminate(new Action0() {
                    @Override
                    public void call() {
                        if (mCheckView != null) mCheckView.hideLoading();
                    }
                }).subscribe(new Subscriber<Result<Boolean>>() {
                    @Override
                    public void onCompleted() {
                        if (mCheckView != null) mCheckView.hideLoading();
                    }

                    @Override
                    public void onError(Throwable e) {
                        ErrorHandler.handleError(mCheckView,e);
                    }

                    @Override
                    public void onNext(Result<Boolean> result) {
                        if (mCheckView != null) mCheckView.delCheckItemById(result,bizId);
                    }
                });
        if (mSubscriptions != null){
            mSubscriptions.add(subscription);
        }
    }

    @Override
    public void onDestroy() {
        if (mSubscriptions != null && !mSubscriptions.isUnsubscribed()){
            mSubscriptions.unsubscribe();
        }
    }
}

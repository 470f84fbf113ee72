/*
 * Fetches the detail of a return-visit record for a post log id and hands it to an RVisitView. The
 * single request runs on the IO scheduler and delivers on the main thread. It shows loading when
 * subscribed and hides it when it terminates. It is kept in a CompositeSubscription that onDestroy
 * unsubscribes.
 */
package com.quadevio.guanjiaxiaomei.ui.task2.mvp;

import com.quadevio.guanjiaxiaomei.data.base.IPresenter;
import com.quadevio.guanjiaxiaomei.data.entitys.task2.ReturnDetailVo;
import com.quadevio.guanjiaxiaomei.data.model.TaskModel;
import com.quadevio.guanjiaxiaomei.data.okhttp.exception.ErrorHandler;
import com.quadevio.guanjiaxiaomei.ui.task2.mvp.view.RVisitView;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * 任务详情展示
 */
public class RVisitPresenter implements IPresenter {

    private RVisitView mTaskView;
    private CompositeSubscription mSubscriptions ;

    private TaskModel mTaskModel ;

    public RVisitPresenter(RVisitView taskView){
        mTaskView = taskView ;
        mSubscriptions = new CompositeSubscription() ;
        mTaskModel = new TaskModel() ;
    }

    /**
     * 获取回访记录详情
     * @param postThingLogId
     */
    public void getReturnDetail(long postThingLogId){
        // The single emitted ReturnDetailVo goes straight to the view. On failure, getReturnDetail
        // on the view is not called and the error goes to ErrorHandler together with the view.
        Subscription subscription = mTaskModel.getReturnDetail(postThingLogId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        if(mTaskView != null) {
                            mTaskView.showLoading();
                        }
                    }
                })
                .doOnTerminate(new Action0() {
                    @Override
                    public void call() {
                        if(mTaskView != null) {
                            mTaskView.hideLoading();
                        }
                    }
                })
                .subscribe(new Subscriber<ReturnDetailVo>() {
                    @Override
                    public void onCompleted() {
                        if(mTaskView != null) {
                            mTaskView.hideLoading();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        ErrorHandler.handleError(mTaskView, e);
                    }

                    @Override
                    public void onNext(ReturnDetailVo returnVisit) {
                        mTaskView.getReturnDetail(returnVisit);
                    }
                });

        // mSubscriptions is always set in the constructor, so the request is always tracked.
        if (mSubscriptions != null) {
            mSubscriptions.add(subscription);
        }
    }



    /**
     * Stops a pending detail request so its result is not delivered to a destroyed view.
     */
    @Override
    public void onDestroy() {
        if (mSubscriptions != null) {
            mSubscriptions.unsubscribe();
        }
    }
}

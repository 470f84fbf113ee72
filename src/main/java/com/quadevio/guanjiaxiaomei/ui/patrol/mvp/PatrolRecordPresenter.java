/*
 * Loads patrol records for a PatrolRecordView through PatrolModel, either by zone or by a string
 * of user ids. Both calls use the same Rx pipeline: the request runs on the IO scheduler, results
 * arrive on the main thread, the view's loading indicator shows on subscribe and hides on
 * termination, and errors go to ErrorHandler. Both end in the view's single getPatrolRecord
 * callback. Every subscription is held in one CompositeSubscription that onDestroy cancels.
 */
package com.quadevio.guanjiaxiaomei.ui.patrol.mvp;

import com.quadevio.guanjiaxiaomei.data.base.IPresenter;
import com.quadevio.guanjiaxiaomei.data.entitys.patrol.PatrolRecordVO;
import com.quadevio.guanjiaxiaomei.data.model.PatrolModel;
import com.quadevio.guanjiaxiaomei.data.okhttp.exception.ErrorHandler;
import com.quadevio.guanjiaxiaomei.ui.patrol.mvp.view.PatrolRecordView;
import com.quadevio.guanjiaxiaomei.util.L;

import java.util.List;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class PatrolRecordPresenter implements IPresenter {

    private PatrolModel mPatrolModle;
    private CompositeSubscription mSubscriptions;
    private PatrolRecordView mPatrolView;

    public PatrolRecordPresenter(PatrolRecordView patrolView) {
        mPatrolView = patrolView;
        mPatrolModle = new PatrolModel();
        mSubscriptions = new CompositeSubscription();
    }

    /**
     * 获取巡更记录
     * */
    public void getPatrolRecord(Integer zoneId) {
        // doOnError only hands the error text to L.e; the failure reaches the view through onError
        // below. On success doOnTerminate and onCompleted both call hideLoading, so it runs twice.
        // On error only doOnTerminate hides it.
        Subscription sb = mPatrolModle.getPatrolRecord(zoneId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnError(new Action1<Throwable>() {
                    @Override
                    public void call(Throwable e) {
                        L.e(e.toString());
                    }
                })
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        if (mPatrolView!=null) mPatrolView.showLoading();
                    }
                })
                .doOnTerminate(new Action0() {
                    @Override
                    public void call() {
                        if (mPatrolView!=null) mPatrolView.hideLoading();
                    }
                })
                .subscribe(new Subscriber<List<PatrolRecordVO>>() {
                    @Override
                    public void onCompleted() {
                        if (mPatrolView!=null){
                            mPatrolView.hideLoading();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        ErrorHandler.handleError(mPatrolView,e);
                    }

                    @Override
                    public void onNext(List<PatrolRecordVO> recordVOs) {
                        // The whole list arrives in one call and is handed to the view unchanged,
                        // even when it is empty.
                        mPatrolView.getPatrolRecord(recordVOs);
                    }
                });
        // Once onDestroy has unsubscribed the composite, adding here unsubscribes the new stream
        // at once, so calls made after destruction never deliver.
        if (mSubscriptions!=null){
            mSubscriptions.add(sb);
        }
    }

    /**
     * 获取巡更记录
     * */
    public void getPatrolRecordByUserId(String userIdsStr) {
        // The id string goes to the model unchanged. Results use the same view callback as
        // getPatrolRecord, so the view cannot tell which of the two queries produced a given list.
        Subscription sb = mPatrolModle.getPatrolRecordByUserId(userIdsStr)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnError(new Action1<Throwable>() {
                    @Override
                    public void call(Throwable e) {
                        L.e(e.toString());
                    }
                })
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        if (mPatrolView!=null) mPatrolView.showLoading();
                    }
                })
                .doOnTerminate(new Action0() {
                    @Override
                    public void call() {
                        if (mPatrolView!=null) mPatrolView.hideLoading();
                    }
                })
                .subscribe(new Subscriber<List<PatrolRecordVO>>() {
                    @Override
                    public void onCompleted() {
                        if (mPatrolView!=null){
                            mPatrolView.hideLoading();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        ErrorHandler.handleError(mPatrolView,e);
                    }

                    @Override
                    public void onNext(List<PatrolRecordVO> recordVOs) {
                        mPatrolView.getPatrolRecord(recordVOs);
                    }
                });
        if (mSubscriptions!=null){
            mSubscriptions.add(sb);
        }
    }

    @Override
    public void onDestroy() {
        // Cancels both record queries still in flight. The isUnsubscribed check skips a second
        // unsubscribe when onDestroy runs again.
        if (mSubscriptions!=null && !mSubscriptions.isUnsubscribed()){
            mSubscriptions.unsubscribe();
        }
    }
}

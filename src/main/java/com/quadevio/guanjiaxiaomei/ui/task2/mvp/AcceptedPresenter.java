/*
 * Loads a department list and a phone record by house id for a DepartView, each as an RxJava
 * request that runs on the io scheduler and delivers on the Android main thread. Each request
 * shows the view's loading state when subscribed and hides it when it ends. It then passes the
 * result to the matching view callback, or sends failures to ErrorHandler. Subscriptions collect
 * in one CompositeSubscription, so onDestroy cancels all pending requests; once it is
 * unsubscribed, anything added later is cancelled at once and never delivers.
 */
package com.quadevio.guanjiaxiaomei.ui.task2.mvp;

import com.quadevio.guanjiaxiaomei.data.base.IPresenter;
import com.quadevio.guanjiaxiaomei.data.entitys.base.MobileVO;
import com.quadevio.guanjiaxiaomei.data.entitys.selcted.DepartmentVO;
import com.quadevio.guanjiaxiaomei.data.model.BaseModel;
import com.quadevio.guanjiaxiaomei.data.model.CompModel;
import com.quadevio.guanjiaxiaomei.data.okhttp.exception.ErrorHandler;
import com.quadevio.guanjiaxiaomei.ui.selected.mvp.view.DepartView;
import com.quadevio.guanjiaxiaomei.util.L;

import java.util.List;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class AcceptedPresenter implements IPresenter {

    private DepartView mAcceptView;
    private CompModel mCompModle;
    private BaseModel mBaseModel;
    private CompositeSubscription mSubscriptions;

    public AcceptedPresenter(DepartView acceptView) {
        this.mAcceptView = acceptView;
        mSubscriptions = new CompositeSubscription();
        this.mCompModle = new CompModel();
        this.mBaseModel = new BaseModel();
    }

    /**
     * observeOn puts the callbacks below it on the main thread. doOnSubscribe sits after
     * subscribeOn, so showLoading runs synchronously on whatever thread calls this method.
     */
    public void getDepartments(int id) {

        Subscription sb = mCompModle.getDepartments(id).subscribeOn(Schedulers.io())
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
                        if (mAcceptView != null) {
                            mAcceptView.showLoading();
                        }
                    }
                })
                .doOnTerminate(new Action0() {
                    @Override
                    public void call() {

                        if (mAcceptView != null) {
                            mAcceptView.hideLoading();
                        }

                    }
                })
                .subscribe(new Subscriber<List<DepartmentVO>>() {
                    @Override
                    public void onCompleted() {

                        if (mAcceptView != null) {
                            mAcceptView.hideLoading();
                        }

                    }

                    @Override
                    public void onError(Throwable throwable) {

                        ErrorHandler.handleError(mAcceptView, throwable);

                    }

                    @Override
                    public void onNext(List<DepartmentVO> departmentVOList) {

                        mAcceptView.getDepartments(departmentVOList);

                    }
                });

        if (mSubscriptions != null) {
            mSubscriptions.add(sb);
        }
    }

    /**
     * Uses the same loading and threading pattern as getDepartments but has no doOnError step, so
     * failures reach ErrorHandler without being logged here.
     */
    public void getMobileByHouseId(int houseId) {

        Subscription subscription = mBaseModel.getMobileByHouseId(houseId).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {

                        if (mAcceptView != null) {
                            mAcceptView.showLoading();
                        }

                    }
                })
                .doOnTerminate(new Action0() {
                    @Override
                    public void call() {

                        if (mAcceptView != null) {
                            mAcceptView.hideLoading();
                        }

                    }
                })
                .subscribe(new Subscriber<MobileVO>() {
                    @Override
                    public void onCompleted() {
                        if (mAcceptView != null) {
                            mAcceptView.hideLoading();

                        }
                    }

                    @Override
                    public void onError(Throwable throwable) {

                        ErrorHandler.handleError(mAcceptView,throwable);

                    }

                    @Override
                    public void onNext(MobileVO mobileVO) {

                        mAcceptView.getMobileByHouseId(mobileVO);

                    }
                });

        if (mSubscriptions != null) {
            mSubscriptions.add(subscription);
        }
    }

    /**
     * The isUnsubscribed check skips a second unsubscribe when onDestroy is called more than once.
     */
    @Override
    public void onDestroy() {
        if (mSubscriptions != null && !mSubscriptions.isUnsubscribed()) {
            mSubscriptions.unsubscribe();
        }
    }
}

/*
 * Drives the shift-handover screen: submitting a handover, paging handover history and cancelling
 * a handover. All three calls go through RxJava observables from TaskModel, subscribed on the io
 * scheduler and observed on the main thread. Each shows loading on subscribe, hides it on
 * terminate and passes errors to ErrorHandler with the view. Each also adds its Subscription to a
 * shared CompositeSubscription, which onDestroy unsubscribes.
 */
package com.quadevio.guanjiaxiaomei.ui.task2.mvp;

import com.quadevio.guanjiaxiaomei.data.base.IPresenter;
import com.quadevio.guanjiaxiaomei.data.entitys.base.Page;
import com.quadevio.guanjiaxiaomei.data.entitys.task2.WorkHistoryVO;
import com.quadevio.guanjiaxiaomei.data.model.TaskModel;
import com.quadevio.guanjiaxiaomei.data.okhttp.exception.ErrorHandler;
import com.quadevio.guanjiaxiaomei.ui.task2.mvp.view.WorkShiftView;
import com.quadevio.guanjiaxiaomei.util.L;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class WorkShiftPresenter implements IPresenter {
    private WorkShiftView mWorkView;
    private CompositeSubscription mSubscriptions;
    /**
     * One TaskModel instance serves all three requests.
     */
    private TaskModel mTaskModle;

    public WorkShiftPresenter(WorkShiftView mWorkView) {
        this.mWorkView = mWorkView;
        mSubscriptions = new CompositeSubscription();
        mTaskModle = new TaskModel();
    }

    /**
     * 交班，结果为1时通知成功
     */
    public void workInShift(Integer zoneId, Integer personOneId, Integer personSecondId, String transformWorkTime, Integer isChangeUndoTask) {
        // The arguments go to the model unchanged. Only an emitted value of exactly 1 triggers
        // workShiftSuccess. Any other value ends with the spinner hidden but no success or error
        // callback, so the view gets no feedback.
        Subscription sb = mTaskModle.workInShift(zoneId, personOneId, personSecondId, transformWorkTime, isChangeUndoTask)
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
                        if (mWorkView != null)
                            mWorkView.showLoading();
                    }
                })
                .doOnTerminate(new Action0() {
                    @Override
                    public void call() {
                        if (mWorkView != null)
                            mWorkView.hideLoading();
                    }
                })
                .subscribe(new Subscriber<Integer>() {
                    @Override
                    public void onCompleted() {
                        // doOnTerminate has already hidden loading by this point, so this is a
                        // second hideLoading call. Unlike the other subscribers, it has no null
                        // check on the view.
                        mWorkView.hideLoading();
                    }

                    @Override
                    public void onError(Throwable e) {
                        ErrorHandler.handleError(mWorkView, e);
                    }

                    @Override
                    public void onNext(Integer integer) {
                        // The Integer is unboxed for the comparison, so a null emission would
                        // throw inside onNext.
                        if (1 == integer)
                            mWorkView.workShiftSuccess();
                    }
                });
        if (mSubscriptions != null) {
            mSubscriptions.add(sb);
        }
    }

    /**
     * 交班历史
     */
    public void getWorkHistoryList(int pageNum, int zoneId) {
        // pageNum and zoneId are passed through unchanged, with no 1-based clamp as in the task
        // list presenter. The whole Page object, not just its items, is handed to the view.
        Subscription sb = mTaskModle.getWorkSiftHisttoryList(pageNum, zoneId)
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
                        if (mWorkView != null)
                            mWorkView.showLoading();
                    }
                })
                .doOnTerminate(new Action0() {
                    @Override
                    public void call() {
                        if (mWorkView != null)
                            mWorkView.hideLoading();
                    }
                })
                .subscribe(new Subscriber<Page<WorkHistoryVO>>() {
                    @Override
                    public void onCompleted() {
                        if (mWorkView != null)
                            mWorkView.hideLoading();
                    }

                    @Override
                    public void onError(Throwable e) {
                        ErrorHandler.handleError(mWorkView, e);
                    }

                    @Override
                    public void onNext(Page<WorkHistoryVO> page) {
                        mWorkView.getWorkShiftHistoryList(page);
                    }
                });
        // Keeping the subscription lets onDestroy stop a slow history page from reaching a
        // finished screen.
        if (mSubscriptions != null) {
            mSubscriptions.add(sb);
        }
    }

    /**
     * 交班取消
     */
    public void cancelTransformWork(int workShiftId) {
        // Cancels one handover by id. Any emitted value counts as success; unlike workInShift, the
        // Integer content is not checked.
        Subscription sb = mTaskModle.cancelTransformWork(workShiftId)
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
                        if (mWorkView != null)
                            mWorkView.showLoading();
                    }
                })
                .doOnTerminate(new Action0() {
                    @Override
                    public void call() {
                        if (mWorkView != null)
                            mWorkView.hideLoading();
                    }
                })
                .subscribe(new Subscriber<Integer>() {
                    @Override
                    public void onCompleted() {
                        if (mWorkView != null)
                            mWorkView.hideLoading();
                    }

                    @Override
                    public void onError(Throwable e) {
                        ErrorHandler.handleError(mWorkView, e);
                    }

                    @Override
                    public void onNext(Integer integer) {
                        if (mWorkView != null)
                            mWorkView.cancelWorkShiftSuccess();
                    }
                });
        if (mSubscriptions != null) {
            mSubscriptions.add(sb);
        }
    }

    @Override
    public void onDestroy() {
        // After this, a new request's subscription is unsubscribed as soon as it is added, so
        // calls made after destroy deliver nothing.
        if (mSubscriptions != null)
            mSubscriptions.unsubscribe();
    }
}

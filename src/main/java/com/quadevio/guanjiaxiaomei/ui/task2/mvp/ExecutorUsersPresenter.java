/*
 * Loads the executor users for a task detail and transfers a task or a post to another user,
 * reporting to an ExecutView. Each public method builds an Rx request from a TaskModel and runs it
 * on the IO scheduler. Results are delivered on the Android main thread. Each request calls
 * showLoading when it is subscribed and hideLoading when it terminates. Every resulting
 * Subscription goes into one CompositeSubscription, and onDestroy unsubscribes it so pending
 * requests stop calling back into a view that is gone.
 */
package com.quadevio.guanjiaxiaomei.ui.task2.mvp;

import com.quadevio.guanjiaxiaomei.data.base.IPresenter;
import com.quadevio.guanjiaxiaomei.data.entitys.task2.ExeUser;
import com.quadevio.guanjiaxiaomei.data.model.TaskModel;
import com.quadevio.guanjiaxiaomei.data.okhttp.engin.Result;
import com.quadevio.guanjiaxiaomei.data.okhttp.exception.ErrorHandler;
import com.quadevio.guanjiaxiaomei.ui.task2.mvp.view.ExecutView;
import com.quadevio.guanjiaxiaomei.util.L;

import java.util.List;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class ExecutorUsersPresenter implements IPresenter {

    /**
     * Receives loading state, results and errors. It is set once in the constructor and never
     * replaced.
     */
    private ExecutView mExecutView;

    /**
     * Holds every request started by this presenter so onDestroy can cancel them together. Once it
     * has been unsubscribed, any Subscription added to it is unsubscribed as soon as it is added.
     */
    private CompositeSubscription mSubscriptions;

    private TaskModel mTaskModle ;
    public ExecutorUsersPresenter(ExecutView executView) {
        mExecutView = executView ;
        mSubscriptions = new CompositeSubscription() ;
        mTaskModle = new TaskModel() ;
    }


    /**
     * Fetches executors for the task detail identified by detailType and taskDetailId. The list of
     * lists of ExeUser emitted by the model is passed to the view unchanged, in one onNext.
     */
    public void getTaskExeUserList(String detailType , long taskDetailId){
        Subscription sb = mTaskModle.getTaskExeUserList(detailType , taskDetailId)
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

                        if(mExecutView != null) {
                            mExecutView.showLoading();
                        }
                    }
                })
                .doOnTerminate(new Action0() {
                    @Override
                    public void call() {
                        if(mExecutView != null) {
                            mExecutView.hideLoading();
                        }
                    }
                })
                .subscribe(new Subscriber<List<List<ExeUser>>>() {
                    @Override
                    public void onCompleted() {
                        mExecutView.hideLoading();
                    }

                    @Override
                    public void onError(Throwable e) {
                        if(mExecutView != null) {
                            ErrorHandler.handleError(mExecutView, e);
                        }
                    }

                    @Override
                    public void onNext(List<List<ExeUser>> exeUsersVO) {
                        mExecutView.getExeUserList(exeUsersVO);
                    }
                });

        // mSubscriptions is always assigned in the constructor, so this check always passes.
        if (mSubscriptions != null) {
            mSubscriptions.add(sb);
        }
    }

    /**
     * Transfers the task from sourceUserId to targetUserId. The Integer the model emits is not
     * read: any emission counts as success and calls submitCompleted.
     */
    public void taskTransform(long taskId , Integer sourceUserId , Integer targetUserId){
        Subscription sb = mTaskModle.taskTransform(taskId , sourceUserId ,  targetUserId)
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
                        if(mExecutView != null) {
                            mExecutView.showLoading();
                        }
                    }
                })
                .doOnTerminate(new Action0() {
                    @Override
                    public void call() {
                        if(mExecutView != null) {
                            mExecutView.hideLoading();
                        }
                    }
                })
                .subscribe(new Subscriber<Integer>() {
                    @Override
                    public void onCompleted() {
                        mExecutView.hideLoading();
                    }

                    @Override
                    public void onError(Throwable e) {
                        ErrorHandler.handleError(mExecutView , e);
                    }

                    @Override
                    public void onNext(Integer result) {
                        mExecutView.submitCompleted();
                    }
                });

        if (mSubscriptions != null) {
            mSubscriptions.add(sb);
        }
    }

    /**
     * Uses the same pipeline as taskTransform, but for a post and with no source user. The
     * contents of the emitted Result are not checked before submitCompleted is called.
     */
    public void postTransform(long postId ,  int targetUserId){
        Subscription sb = mTaskModle.postTransform(postId ,  targetUserId)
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
                        if(mExecutView != null) {
                            mExecutView.showLoading();
                        }
                    }
                })
                .doOnTerminate(new Action0() {
                    @Override
                    public void call() {
                        if(mExecutView != null) {
                            mExecutView.hideLoading();
                        }
                    }
                })
                .subscribe(new Subscriber<Result>() {
                    @Override
                    public void onCompleted() {
                        mExecutView.hideLoading();
                    }

                    @Override
                    public void onError(Throwable e) {
                        ErrorHandler.handleError(mExecutView , e);
                    }

                    @Override
                    public void onNext(Result result) {
                        mExecutView.submitCompleted();
                    }
                });

        if (mSubscriptions != null) {
            mSubscriptions.add(sb);
        }
    }


    /**
     * Cancels all pending requests and their callbacks. A CompositeSubscription cannot be reused
     * after this, so the presenter should be thrown away together with its view.
     */
    @Override
    public void onDestroy() {
        if (mSubscriptions != null) {
            mSubscriptions.unsubscribe();
        }
    }
}

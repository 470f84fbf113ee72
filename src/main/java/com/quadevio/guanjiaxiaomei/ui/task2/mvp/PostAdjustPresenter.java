/*
 * Looks up the contact mobile number for a house and submits an adjustment for a post record,
 * reporting to an AdjustView. The phone lookup goes through a BaseModel and the submission through
 * a TaskModel. Both are Rx requests that run on the IO scheduler and deliver on the main thread.
 * Each shows loading when subscribed and hides it when it terminates. Their subscriptions share
 * one CompositeSubscription, which onDestroy unsubscribes.
 */
package com.quadevio.guanjiaxiaomei.ui.task2.mvp;

import com.quadevio.guanjiaxiaomei.data.base.IPresenter;
import com.quadevio.guanjiaxiaomei.data.entitys.base.MobileVO;
import com.quadevio.guanjiaxiaomei.data.entitys.task2.BizId;
import com.quadevio.guanjiaxiaomei.data.model.BaseModel;
import com.quadevio.guanjiaxiaomei.data.model.TaskModel;
import com.quadevio.guanjiaxiaomei.data.okhttp.exception.ErrorHandler;
import com.quadevio.guanjiaxiaomei.ui.task2.mvp.view.AdjustView;
import com.quadevio.guanjiaxiaomei.util.L;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class PostAdjustPresenter implements IPresenter {

    private AdjustView mTaskView;
    private CompositeSubscription mSubscriptions ;

    /**
     * Handles only the adjustment submission.
     */
    private TaskModel mTaskModel ;
    /**
     * Handles only the mobile-number lookup, kept separate from mTaskModel.
     */
    private BaseModel mBaseModel;

    public PostAdjustPresenter(AdjustView taskView){
        mTaskView = taskView ;
        mSubscriptions = new CompositeSubscription() ;
        mTaskModel = new TaskModel() ;

        mBaseModel = new BaseModel() ;
    }

    /**
     * 根据房屋id 获取手机号码
     * @param ownerHouseInfoId
     */
    public void getMobileByHouseId(int ownerHouseInfoId){
        // The emitted MobileVO is passed to the view as is. On failure, ErrorHandler gets the view
        // and the error, and getMobileByHouseId on the view is never called.
        final Subscription subscription = mBaseModel.getMobileByHouseId(ownerHouseInfoId)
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
                    // Runs before onCompleted or onError, so hideLoading runs on both outcomes; on
                    // success onCompleted calls it again.
                    @Override
                    public void call() {
                        if(mTaskView != null) {
                            mTaskView.hideLoading();
                        }
                    }
                })
                .subscribe(new Subscriber<MobileVO>() {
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
                    public void onNext(MobileVO pagedRepairVO) {
                        mTaskView.getMobileByHouseId(pagedRepairVO);
                    }
                });

        if (mSubscriptions != null) {
            mSubscriptions.add(subscription);
        }
    }

    /**
     * 提交调整
     * @param postThingLogId
     * @param ownerHouseInfoId
     * @param contactNumber
     */
    public void postAdjustInfo(Integer postThingLogId, Integer ownerHouseInfoId,String contactNumber){
        // On success the emitted BizId is not read; the view is only asked to refresh. On failure
        // the error is logged first and then handed to ErrorHandler.
        Subscription subscription = mTaskModel.postAdjustInfo(postThingLogId, ownerHouseInfoId, contactNumber)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(new Action0() {
                    // This callback and the doOnTerminate below call the view without a null
                    // check, so mTaskView must be non-null while the request runs.
                    @Override
                    public void call() {
                        mTaskView.showLoading();
                    }
                })
                .doOnTerminate(new Action0() {
                    @Override
                    public void call() {
                        mTaskView.hideLoading();
                    }
                }).subscribe(new Subscriber<BizId>() {
                    @Override
                    public void onCompleted() {
                        mTaskView.hideLoading();
                    }
                    @Override
                    public void onError(Throwable e) {
                        L.e(e.toString());
                        ErrorHandler.handleError(mTaskView, e);
                    }
                    @Override
                    public void onNext(BizId canShow) {
                        mTaskView.refresh();
                    }
                });

        // The constructor always assigns mSubscriptions, so it is non-null here.
        mSubscriptions.add(subscription) ;
    }


    /**
     * Cancels both kinds of request if they are still pending, so their callbacks no longer reach
     * the view.
     */
    @Override
    public void onDestroy() {
        if (mSubscriptions != null) {
            mSubscriptions.unsubscribe();
        }
    }
}

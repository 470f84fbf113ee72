/*
 * Loads the current reading details of one meter in a batch and submits a changed reading. The
 * detail load is tried only when the device reports a connection; otherwise the view gets the
 * connection error at once. The modify call has no such check. Both run on io with results on the
 * main thread, and their subscriptions are cancelled together in onDestroy. Neither calls
 * showLoading, so hideLoading on completion ends a loader the caller may have shown.
 */
package com.quadevio.guanjiaxiaomei.ui.energy.mvp.presenter;

import com.quadevio.guanjiaxiaomei.common.App;
import com.quadevio.guanjiaxiaomei.data.base.IPresenter;
import com.quadevio.guanjiaxiaomei.data.entitys.energy.meter.MeterModifyVO;
import com.quadevio.guanjiaxiaomei.data.model.EnergyManagerModel;
import com.quadevio.guanjiaxiaomei.data.okhttp.engin.Result;
import com.quadevio.guanjiaxiaomei.data.okhttp.exception.ErrorHandler;
import com.quadevio.guanjiaxiaomei.data.okhttp.exception.MyError;
import com.quadevio.guanjiaxiaomei.ui.energy.mvp.view.ModifyMeterReadView;
import com.quadevio.guanjiaxiaomei.util.L;
import com.quadevio.guanjiaxiaomei.util.StringUtils;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class ModifyMeterReadPresenter implements IPresenter {
    private ModifyMeterReadView mMeterView;
    private CompositeSubscription mSubscriptions;
    private EnergyManagerModel mEnergyModel;

    public ModifyMeterReadPresenter(ModifyMeterReadView meterView) {
        mMeterView = meterView;
        mSubscriptions = new CompositeSubscription();
        mEnergyModel = new EnergyManagerModel();
    }

    /**
     * 获取抄表列表详情
     *
     * @param batchId 批量抄id
     * @param tableId 表id
     */
    public void getModifyDetail(int batchId, int tableId) {
        // Connectivity is read once here; a request that starts and then fails is reported through
        // ErrorHandler instead.
        if(App.getApp().isNetworkConnected()){
            Subscription sb = mEnergyModel.getModifyDetail(batchId, tableId)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnError(new Action1<Throwable>() {
                        @Override
                        public void call(Throwable e) {
                            L.e(e.toString());
                        }
                    })
                    .subscribe(new Subscriber<MeterModifyVO>() {
                        @Override
                        public void onCompleted() {
                            // Called only after a normal finish; on error, the stream ends in
                            // onError and hideLoading is not called there.
                            mMeterView.hideLoading();
                        }

                        @Override
                        public void onError(Throwable e) {
                            ErrorHandler.handleError(mMeterView, e);
                            e.printStackTrace();
                        }

                        @Override
                        public void onNext(MeterModifyVO detail) {
                            mMeterView.getModifyDetail(detail);
                        }
                    });
            if (mSubscriptions != null) {
                mSubscriptions.add(sb);
            }
        }else{
            mMeterView.showError("", MyError.CONNECT_EXCEPTION.msg);
        }
    }

    /**
     * 修改本次读数
     *
     * @param tableId  表id
     * @param batchId  批抄id
     * @param inputNum 输入读数
     */
    public void modifyMeter(int tableId, int batchId, String inputNum) {
        // inputNum is sent as the raw string the caller gives; this presenter does no parsing or
        // range check.
        Subscription sb = mEnergyModel.modifyMeterReadNum(tableId, batchId, inputNum)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Result>() {
                    @Override
                    public void onCompleted() {
                        if (mMeterView != null) mMeterView.hideLoading();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Failures go to ErrorHandler with the view, with no stack trace printed,
                        // unlike the detail request.
                        ErrorHandler.handleError(mMeterView,e);
                    }

                    @Override
                    public void onNext(Result result) {
                        if (mMeterView != null) {
                            // An OK code triggers modifySuccess; any other code shows the server's
                            // code and message through showError.
                            if(StringUtils.isResponseOK(result.code)){
                                mMeterView.modifySuccess();
                            }else{
                                mMeterView.showError(result.code,result.msg);
                            }
                        }
                    }
                });
        if (mSubscriptions != null) mSubscriptions.add(sb);
    }


    @Override
    public void onDestroy() {
        if (mSubscriptions != null && !mSubscriptions.isUnsubscribed()) {
            mSubscriptions.unsubscribe();
        }
    }
}

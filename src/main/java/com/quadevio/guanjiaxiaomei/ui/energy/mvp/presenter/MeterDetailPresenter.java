/*
 * Loads one meter's details and stops a meter through the energy model, reporting to
 * MeterDetailView. Both calls run on the io scheduler, deliver on the main thread and send
 * failures to ErrorHandler. Only the detail request shows and hides a loading view. Stopping
 * checks the response code itself, because the server answers with a plain Result rather than
 * data. All subscriptions go into one composite that onDestroy cancels.
 */
package com.quadevio.guanjiaxiaomei.ui.energy.mvp.presenter;

import com.quadevio.guanjiaxiaomei.data.base.IPresenter;
import com.quadevio.guanjiaxiaomei.data.entitys.energy.meter.MeterDetailVO;
import com.quadevio.guanjiaxiaomei.data.model.EnergyManagerModel;
import com.quadevio.guanjiaxiaomei.data.okhttp.engin.Result;
import com.quadevio.guanjiaxiaomei.data.okhttp.exception.ErrorHandler;
import com.quadevio.guanjiaxiaomei.ui.energy.mvp.view.MeterDetailView;
import com.quadevio.guanjiaxiaomei.util.StringUtils;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * 表详情Presenter
 */
public class MeterDetailPresenter implements IPresenter {
    private MeterDetailView mMeterView;
    /**
     * Collects the requests so onDestroy can cancel them all at once.
     */
    private CompositeSubscription mSubscriptions;
    private EnergyManagerModel mEnergyModel;

    public MeterDetailPresenter(MeterDetailView meterView) {
        mMeterView = meterView;
        mSubscriptions = new CompositeSubscription();
        mEnergyModel = new EnergyManagerModel();
    }

    /**
     * 获取表详情
     *
     * @param meterId 表id
     */
    public void getMeterDetailById(int meterId) {
        Subscription sb = mEnergyModel.getMeterDetailById(meterId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        if (mMeterView != null) {
                            mMeterView.showLoading();
                        }
                    }
                })
                .subscribe(new Subscriber<MeterDetailVO>() {
                    @Override
                    public void onCompleted() {
                        if (mMeterView != null) {
                            mMeterView.hideLoading();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        ErrorHandler.handleError(mMeterView, e);
                    }

                    @Override
                    public void onNext(MeterDetailVO detail) {
                        // The null check keeps a late response from touching a view that is gone.
                        if (mMeterView != null) {
                            mMeterView.getMeterDetail(detail);
                        }
                    }
                });
        if (mSubscriptions != null) mSubscriptions.add(sb);
    }

    /**
     * 停用表
     *
     * @param tableId 表id
     * @param stopNum 停用表读数
     */
    public void stopEnergyMeter(int tableId, String stopNum) {
        // stopNum is sent as given; no parsing or checking of the reading happens here.
        Subscription sb = mEnergyModel.stopEnergyMeter(tableId, stopNum)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Result>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        ErrorHandler.handleError(mMeterView, e);
                    }

                    @Override
                    public void onNext(Result result) {
                        if (mMeterView != null) {
                            // A success code calls stopMeterResult. Any other code goes to
                            // showError with the server's code and message, so a refused stop
                            // shows the server's text as is.
                            if (StringUtils.isResponseOK(result.code)) {
                                mMeterView.stopMeterResult();
                            } else {
                                mMeterView.showError(result.code, result.msg);
                            }
                        }
                    }
                });
        if (mSubscriptions != null) mSubscriptions.add(sb);
    }

    @Override
    public void onDestroy() {
        // The isUnsubscribed check avoids cancelling twice.
        if (mSubscriptions != null && !mSubscriptions.isUnsubscribed()) {
            mSubscriptions.unsubscribe();
        }
    }
}

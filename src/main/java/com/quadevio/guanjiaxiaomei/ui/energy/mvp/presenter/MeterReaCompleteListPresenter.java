/*
 * Loads the meters for one batch and group for a results screen, and passes the view only the list
 * held in the response's writeTables field. The request runs on the io scheduler with results on
 * the main thread; loading is shown when it subscribes and hidden when the stream ends. Errors are
 * routed through ErrorHandler, and the subscription is kept in a CompositeSubscription that
 * onDestroy cancels.
 */
package com.quadevio.guanjiaxiaomei.ui.energy.mvp.presenter;

import com.quadevio.guanjiaxiaomei.data.base.IPresenter;
import com.quadevio.guanjiaxiaomei.data.entitys.energy.meter.MeterListVO;
import com.quadevio.guanjiaxiaomei.data.model.EnergyManagerModel;
import com.quadevio.guanjiaxiaomei.data.okhttp.exception.ErrorHandler;
import com.quadevio.guanjiaxiaomei.ui.energy.mvp.view.MeterResultView;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class MeterReaCompleteListPresenter implements IPresenter {
    private MeterResultView mMeterView;
    private CompositeSubscription mSubscriptions;
    private EnergyManagerModel mEnergyModel;

    public MeterReaCompleteListPresenter(MeterResultView meterView) {
        mMeterView = meterView;
        mSubscriptions = new CompositeSubscription();
        mEnergyModel = new EnergyManagerModel();
    }

    /**
     * All five arguments go to the model unchanged; this method adds no zone id and applies no
     * filtering of its own.
     */
    public void getMeterListByBatchGroup(int batchId, int groupId, int type, String isUnNormal, String tableName) {
        Subscription sb = mEnergyModel.getMeterListByBatchGroup(batchId, groupId, type,isUnNormal,tableName)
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
                .doOnTerminate(new Action0() {
                    @Override
                    public void call() {
                        if (mMeterView != null) {
                            mMeterView.hideLoading();
                        }
                    }
                })
                .subscribe(new Subscriber<MeterListVO>() {
                    @Override
                    public void onCompleted() {
                        if (mMeterView != null) mMeterView.hideLoading();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Error display is delegated to ErrorHandler with the view, instead of
                        // using one fixed message.
                        ErrorHandler.handleError(mMeterView,e);
                        e.printStackTrace();
                    }

                    @Override
                    public void onNext(MeterListVO result) {
                        if (mMeterView != null) {
                            // Only writeTables is forwarded to the view; any other field of
                            // MeterListVO is not used here.
                            mMeterView.getMeterCompleteReadList(result.writeTables);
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

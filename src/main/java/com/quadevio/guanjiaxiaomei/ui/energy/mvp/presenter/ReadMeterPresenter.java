/*
 * Loads the list of meters already read for one period and meter group and gives it to a
 * ReadMeterView. With a network connection it requests a MeterListVO from EnergyManagerModel on an
 * IO thread and passes its writeTables to the view on the main thread. Offline it reads the same
 * list from the local MeterDBManager store instead. Each network subscription is kept in one
 * CompositeSubscription, so onDestroy cancels any request still running.
 */
package com.quadevio.guanjiaxiaomei.ui.energy.mvp.presenter;

import com.quadevio.guanjiaxiaomei.common.App;
import com.quadevio.guanjiaxiaomei.data.base.IPresenter;
import com.quadevio.guanjiaxiaomei.data.entitys.energy.meter.MeterItemVO;
import com.quadevio.guanjiaxiaomei.data.entitys.energy.meter.MeterListVO;
import com.quadevio.guanjiaxiaomei.data.greendao.MeterDBManager;
import com.quadevio.guanjiaxiaomei.data.model.EnergyManagerModel;
import com.quadevio.guanjiaxiaomei.data.okhttp.exception.ErrorHandler;
import com.quadevio.guanjiaxiaomei.data.okhttp.exception.MyError;
import com.quadevio.guanjiaxiaomei.ui.energy.mvp.view.ReadMeterView;

import java.util.List;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * 已抄表presenter
 *
 */
public class ReadMeterPresenter implements IPresenter {

    private ReadMeterView mMeterView;
    private CompositeSubscription mSubscriptions;
    private EnergyManagerModel mEnergyModel;
    private MeterDBManager mMeterDBManager;

    public ReadMeterPresenter(ReadMeterView meterView) {
        this.mMeterView = meterView;
        // After onDestroy has unsubscribed this composite, a subscription added to it is
        // unsubscribed at once, so a fetch started later delivers nothing.
        mSubscriptions = new CompositeSubscription();
        mEnergyModel = new EnergyManagerModel();
        mMeterDBManager = MeterDBManager.init();
    }

    /**
     * 抄表列表
     * @param periodId
     * @param meterGroupId
     * @param readStatus
     * @param abnormal
     * @param cacheGroupId
     */
    public void getMeterListByBatchGroup(int periodId, int meterGroupId, int readStatus,
                                         String abnormal, String cacheGroupId){
        if (App.getApp().isNetworkConnected()) {
            Subscription sb = mEnergyModel.getMeterListByBatchGroup(periodId, meterGroupId, readStatus, abnormal, cacheGroupId)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber<MeterListVO>() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {
                            ErrorHandler.handleError(mMeterView, e);
                            e.printStackTrace();
                        }

                        @Override
                        public void onNext(MeterListVO meterListVO) {
                            if (mMeterView != null) {
                                // Only writeTables is passed to the view; the rest of the
                                // MeterListVO is dropped here.
                                mMeterView.getReadMeterList(meterListVO.writeTables);
                            }
                        }
                    });

            if (mSubscriptions != null) {
                mSubscriptions.add(sb);
            }
        } else {
            // Offline, status 1 is passed in place of readStatus, so the cache is always queried
            // for read meters, synchronously on the caller's thread.
            List<MeterItemVO> list = mMeterDBManager.getMeterList(periodId, meterGroupId, 1, abnormal, cacheGroupId);
            if (list != null) {
                mMeterView.getReadMeterList(list);
            } else {
                // With no cached list to show, the view gets the connection-error message with an
                // empty first argument.
                mMeterView.showError("", MyError.CONNECT_EXCEPTION.msg);
            }
        }
    }

    @Override
    public void onDestroy() {
        // Cancels pending list requests so no late result reaches the view.
        if (mSubscriptions != null && !mSubscriptions.isUnsubscribed()) {
            mSubscriptions.unsubscribe();
        }
    }
}

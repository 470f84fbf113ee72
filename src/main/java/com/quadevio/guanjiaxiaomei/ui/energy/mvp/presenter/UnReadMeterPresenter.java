/*
 * Loads the list of meters not yet read for one period and meter group into an UnReadMeterView,
 * and uploads batches of readings. The list is fetched through EnergyManagerModel on an IO thread
 * when the network is up, keeping notWriteTables from the MeterListVO. Without a network it is
 * read from MeterDBManager. Uploads go through Volley rather than Rx, so onDestroy, which only
 * unsubscribes the CompositeSubscription, does not cancel them.
 */
package com.quadevio.guanjiaxiaomei.ui.energy.mvp.presenter;

import android.content.Context;

import com.android.volley.VolleyError;
import com.quadevio.guanjiaxiaomei.common.App;
import com.quadevio.guanjiaxiaomei.data.base.IPresenter;
import com.quadevio.guanjiaxiaomei.data.entitys.energy.meter.MeterItemVO;
import com.quadevio.guanjiaxiaomei.data.entitys.energy.meter.MeterListVO;
import com.quadevio.guanjiaxiaomei.data.greendao.MeterDBManager;
import com.quadevio.guanjiaxiaomei.data.model.EnergyManagerModel;
import com.quadevio.guanjiaxiaomei.data.okhttp.engin.Result;
import com.quadevio.guanjiaxiaomei.data.okhttp.exception.ErrorHandler;
import com.quadevio.guanjiaxiaomei.data.okhttp.exception.MyError;
import com.quadevio.guanjiaxiaomei.data.volley.VolleyInterface;
import com.quadevio.guanjiaxiaomei.data.volley.VolleyManager;
import com.quadevio.guanjiaxiaomei.ui.energy.mvp.view.UnReadMeterView;
import com.quadevio.guanjiaxiaomei.util.GsonUtils;
import com.quadevio.guanjiaxiaomei.util.StringUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * 未抄表presenter
 *
 */
public class UnReadMeterPresenter implements IPresenter {

    private UnReadMeterView mMeterView;
    private CompositeSubscription mSubscriptions;
    private EnergyManagerModel mEnergyModel;
    private MeterDBManager mMeterDBManager;

    public UnReadMeterPresenter(UnReadMeterView meterView) {
        this.mMeterView = meterView;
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
    public void getMeterListByGroup(int periodId, int meterGroupId, int readStatus,
                                    String abnormal, String cacheGroupId){
        if (App.getApp().isNetworkConnected()) {
            // This is the same batch-group request ReadMeterPresenter makes; the two differ only
            // in which list of the response they keep.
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
                                // Only notWriteTables is forwarded; writeTables is ignored on this
                                // screen.
                                mMeterView.getUnReadMeterList(meterListVO.notWriteTables);
                            }
                        }
                    });

            if (mSubscriptions != null) {
                mSubscriptions.add(sb);
            }
        } else {
            // Offline, status 0 replaces readStatus, so the local store is always queried for
            // unread meters; the lookup runs on the caller's thread.
            List<MeterItemVO> list = mMeterDBManager.getMeterList(periodId, meterGroupId, 0, abnormal, cacheGroupId);
            if (list != null) {
                mMeterView.getUnReadMeterList(list);
            } else {
                // If the store returns null, the connection-error message is shown with an empty
                // first argument.
                mMeterView.showError("", MyError.CONNECT_EXCEPTION.msg);
            }
        }
    }

    /**
     * Posts one batch of readings; the view learns the outcome through batchUploadSuccess or
     * showError.
     */
    public void uploadBatchReadMeterList(int batchId, final String tableJson, Context cxt) {
        Map<String, String> params = new HashMap<>(2);
        // The batchId argument is sent under the key periodId, next to the readings as one JSON
        // string.
        params.put("periodId", String.valueOf(batchId));
        params.put("tableJson", tableJson);
        VolleyManager.RequestPost(StringUtils.url("energy/batchSaveNum.do"), "batch_save_num", params, new VolleyInterface(cxt) {
            @Override
            public void onMySuccess(String result) {
                // The body is parsed into a Result whose code decides success; r.msg carries the
                // server's reason when it fails.
                Result r = GsonUtils.parse(result, Result.class);
                if (StringUtils.isResponseOK(r.code)) {
                    // The same tableJson that was sent is handed back, so the view receives
                    // exactly the readings that were saved.
                    mMeterView.batchUploadSuccess(tableJson);
                } else {
                    mMeterView.showError("", r.msg);
                }
            }

            @Override
            public void onMyError(VolleyError error) {
                // A transport failure shows the generic connection-error message, not any server
                // text.
                mMeterView.showError("", MyError.CONNECT_EXCEPTION.msg);
            }
        });
    }

    @Override
    public void onDestroy() {
        // Stops list requests only; an upload already posted through Volley still runs and can
        // call the view.
        if (mSubscriptions != null && !mSubscriptions.isUnsubscribed()) {
            mSubscriptions.unsubscribe();
        }
    }
}

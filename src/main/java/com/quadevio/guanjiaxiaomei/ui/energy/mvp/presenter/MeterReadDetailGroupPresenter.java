/*
 * Drives the batch meter-reading detail screen. It loads a batch's group detail, from the server
 * when online (saving a copy through MeterDBManager) or from that local store when offline. It
 * also pre-checks and completes a batch, reads locally cached readings, and uploads cached
 * readings. The Rx calls run on io, report on the main thread and are collected for onDestroy to
 * cancel; the upload goes through Volley with a Context-bound callback instead. The offline branch
 * can only show a batch that was stored earlier, for example by an online call here.
 */
package com.quadevio.guanjiaxiaomei.ui.energy.mvp.presenter;

import android.content.Context;

import com.android.volley.VolleyError;
import com.quadevio.guanjiaxiaomei.common.App;
import com.quadevio.guanjiaxiaomei.data.base.IPresenter;
import com.quadevio.guanjiaxiaomei.data.entitys.energy.meter.BatchCheckResultVo;
import com.quadevio.guanjiaxiaomei.data.entitys.energy.meter.MeterBatchDetailVO;
import com.quadevio.guanjiaxiaomei.data.entitys.energy.meter.MeterListVO;
import com.quadevio.guanjiaxiaomei.data.greendao.MeterDBManager;
import com.quadevio.guanjiaxiaomei.data.model.EnergyManagerModel;
import com.quadevio.guanjiaxiaomei.data.okhttp.engin.Result;
import com.quadevio.guanjiaxiaomei.data.okhttp.exception.ErrorHandler;
import com.quadevio.guanjiaxiaomei.data.okhttp.exception.MyError;
import com.quadevio.guanjiaxiaomei.data.volley.VolleyInterface;
import com.quadevio.guanjiaxiaomei.data.volley.VolleyManager;
import com.quadevio.guanjiaxiaomei.ui.energy.mvp.view.ReadDetailGroupView;
import com.quadevio.guanjiaxiaomei.util.GsonUtils;
import com.quadevio.guanjiaxiaomei.util.L;
import com.quadevio.guanjiaxiaomei.util.LoginUtils;
import com.quadevio.guanjiaxiaomei.util.StringUtils;

import java.util.HashMap;
import java.util.Map;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class MeterReadDetailGroupPresenter implements IPresenter {
    private ReadDetailGroupView mMeterView;
    private CompositeSubscription mSubscriptions;
    private EnergyManagerModel mEnergyModel;
    /**
     * Obtained from MeterDBManager.init(); stores batch details after online loads and reads them
     * back when offline.
     */
    private MeterDBManager mMeterDBManager;

    public MeterReadDetailGroupPresenter(ReadDetailGroupView meterView) {
        mMeterView = meterView;
        mSubscriptions = new CompositeSubscription();
        mEnergyModel = new EnergyManagerModel();
        mMeterDBManager = MeterDBManager.init();
    }

    public void getMeterBatchDetailGroup(int batchId, String meterType) {
        // Connectivity is checked once, when the call is made, and that choice decides between the
        // server and the local store.
        if (App.getApp().isNetworkConnected()) {
            // Only the session's zone id and batchId are sent; meterType is used only by the
            // offline lookup.
            Subscription sb = mEnergyModel.getMeterBatchDetail(LoginUtils.getInstance().getZoneId(), batchId)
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
                    .subscribe(new Subscriber<MeterBatchDetailVO>() {
                        @Override
                        public void onCompleted() {
                            if (mMeterView != null) {
                                mMeterView.hideLoading();
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            ErrorHandler.handleError(mMeterView, e);
                            e.printStackTrace();
                        }

                        @Override
                        public void onNext(MeterBatchDetailVO batchGroups) {
                            if (mMeterView != null) {
                                // The detail is saved before it is shown, so a later offline call
                                // can find it. Nothing is saved if the view is already null.
                                mMeterDBManager.insertBatchDetail(batchGroups);
                                mMeterView.getMeterBatchDetailGroup(batchGroups);
                            }
                        }
                    });
            if (mSubscriptions != null) {
                mSubscriptions.add(sb);
            }
        } else {
            // The offline lookup is keyed by both batchId and meterType, unlike the online
            // request.
            MeterBatchDetailVO batch = mMeterDBManager.getBatchGroupDetail(batchId, meterType);
            if(batch!=null){
                mMeterView.getMeterBatchDetailGroup(batch);
            }else{
                // With no network and nothing stored, the user gets the same connection-error
                // message as a network failure.
                mMeterView.showError("", MyError.CONNECT_EXCEPTION.msg);
            }
        }
    }

    /**
     * 完成批量抄表预检查
     *
     * @param periodId 批量抄表id
     */
    public void checkBatchComplete(int periodId) {
        // The pre-check sends the session's zone id with periodId and passes the result to the
        // view unchanged, leaving the decision to the view.
        Subscription sb = mEnergyModel.checkBatchComplete(LoginUtils.getInstance().getZoneId(), periodId)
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
                .subscribe(new Subscriber<BatchCheckResultVo>() {
                    @Override
                    public void onCompleted() {
                        if (mMeterView != null) {
                            mMeterView.hideLoading();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        ErrorHandler.handleError(mMeterView, e);
                        e.printStackTrace();
                    }

                    @Override
                    public void onNext(BatchCheckResultVo result) {
                        if (mMeterView != null) {
                            mMeterView.getCheckBatchResult(result);
                        }
                    }
                });
        if (mSubscriptions != null) {
            mSubscriptions.add(sb);
        }
    }

    /**
     * 完成批量抄表
     *
     * @param periodId 批量抄表id
     */
    public void completeMeterReadBatch(int periodId) {
        // Unlike the pre-check, the completion call sends only periodId.
        Subscription sb = mEnergyModel.completeMeterReadBatch(periodId)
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
                .subscribe(new Subscriber<Result<Integer>>() {
                    @Override
                    public void onCompleted() {
                        if (mMeterView != null) {
                            mMeterView.hideLoading();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        ErrorHandler.handleError(mMeterView, e);
                        e.printStackTrace();
                    }

                    @Override
                    public void onNext(Result<Integer> result) {
                        if (mMeterView != null) {
                            // A normal response can still carry a non-OK code. Only an OK code
                            // passes the Integer in data to getCompleteMeterBatch; any other code
                            // shows the server's code and message.
                            if (StringUtils.isResponseOK(result.code)) {
                                mMeterView.getCompleteMeterBatch(result.data);
                            } else {
                                mMeterView.showError(result.code, result.msg);
                            }
                        }
                    }
                });
        if (mSubscriptions != null) {
            mSubscriptions.add(sb);
        }
    }

    /**
     * 根据批量抄表id获取本地缓存的抄表数据
     *
     * @param batchId 批量抄表id
     */
    public void getCacheDataByBatch(int batchId) {
        // Results are observed on the main thread, so onNext and onCompleted can update the view.
        Subscription sb = mEnergyModel.getCacheDataByBatch(batchId, LoginUtils.getInstance().getZoneId())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Map<String, MeterListVO>>() {
                    // This stream never shows a loader, so hideLoading here only ends one shown by
                    // another call.
                    @Override
                    public void onCompleted() {
                        if (mMeterView != null) {
                            mMeterView.hideLoading();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A cache read failure is only logged; the view gets no error callback.
                        L.e("批量获取缓存失败============================");
                        e.printStackTrace();
                    }

                    @Override
                    public void onNext(Map<String, MeterListVO> result) {
                        if (mMeterView != null) {
                            // The whole map from the cache query is handed over as is.
                            mMeterView.getBatchCacheData(result);
                        }
                    }
                });
        if (mSubscriptions != null) {
            mSubscriptions.add(sb);
        }
    }

    /*
    将本地存储的缓存抄表批量上传
     */
    public void batchUploadCacheMeterList(String dataJson,final Context cxt) {
        // The upload sends a single form parameter, dataJson, holding all cached readings.
        Map<String,String> params = new HashMap<>(2);
        params.put("dataJson",dataJson);
        // Sent through Volley, not Rx, so this request is not in mSubscriptions and onDestroy does
        // not cancel it.
        VolleyManager.RequestPost(StringUtils.url("energy/v2/batchSaveNumWithCache.do"), "batch_save_num_with_cache", params, new VolleyInterface(cxt) {
            @Override
            public void onMySuccess(String json) {
                Result r = GsonUtils.parse(json, Result.class);
                // On an OK code, the same dataJson is passed back to the view so it knows which
                // cached data was accepted.
                if (StringUtils.isResponseOK(r.code)) {
                    mMeterView.uploadCacheSuccess(dataJson);
                } else {
                    mMeterView.showError("", r.msg);
                }
            }

            @Override
            public void onMyError(VolleyError error) {
                // Volley errors show the fixed connection message; the server's own message
                // appears only for non-OK codes.
                mMeterView.showError("", MyError.CONNECT_EXCEPTION.msg);
            }
        });
    }

    @Override
    public void onDestroy() {
        if (mSubscriptions != null && !mSubscriptions.isUnsubscribed()) {
            mSubscriptions.unsubscribe();
        }
    }
}

/*
 * Loads the energy home page data and creates meter reading batches for the logged-in user's zone.
 * Each request runs on the io scheduler, delivers on the main thread and reports to the view, with
 * failures passed to ErrorHandler. Home data is written to the local meter store whenever it
 * arrives online, and is read back from that store when there is no network. Creating a batch
 * takes two steps: checkCreateBatchBefore returns the check result along with the meter type, and
 * createMeterBatch then makes the batch. Every subscription joins one composite that onDestroy
 * cancels.
 */
package com.quadevio.guanjiaxiaomei.ui.energy.mvp.presenter;

import com.quadevio.guanjiaxiaomei.common.App;
import com.quadevio.guanjiaxiaomei.data.base.IPresenter;
import com.quadevio.guanjiaxiaomei.data.entitys.energy.meter.BatchCheckVO;
import com.quadevio.guanjiaxiaomei.data.entitys.energy.meter.EnergyBatchVO;
import com.quadevio.guanjiaxiaomei.data.entitys.energy.meter.EnergyIndexVO;
import com.quadevio.guanjiaxiaomei.data.greendao.MeterDBManager;
import com.quadevio.guanjiaxiaomei.data.model.EnergyManagerModel;
import com.quadevio.guanjiaxiaomei.data.okhttp.exception.ErrorHandler;
import com.quadevio.guanjiaxiaomei.data.okhttp.exception.MyError;
import com.quadevio.guanjiaxiaomei.ui.energy.mvp.view.EnergyManagerView;
import com.quadevio.guanjiaxiaomei.util.LoginUtils;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * 能耗管理首页Presenter: 水电表数量、抄表批次列表, 创建抄表批次
 */
public class EnergyManagerPresenter implements IPresenter {
    private EnergyManagerView mEnergyView;
    /**
     * Holds every request started here so onDestroy can cancel them together. In RxJava 1, a
     * subscription added after unsubscribe is cancelled at once.
     */
    private CompositeSubscription mSubscriptions;
    private EnergyManagerModel mEnergyModel;
    private MeterDBManager mMeterDBManager;

    public EnergyManagerPresenter(EnergyManagerView energyView) {
        mEnergyView = energyView;
        mSubscriptions = new CompositeSubscription();
        mEnergyModel = new EnergyManagerModel();
        // Shared local store for the cached home data.
        mMeterDBManager = MeterDBManager.init();
    }

    /**
     * 获取首页数据, 有网时缓存到本地, 无网时显示本地缓存
     */
    public void getEnergyManagerList() {
        // Network state picks the source: the server when connected, the local cache otherwise.
        if (App.getApp().isNetworkConnected()) {
            Subscription sb = mEnergyModel.getEnergyManagerList(LoginUtils.getInstance().getZoneId())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnSubscribe(new Action0() {
                        @Override
                        public void call() {
                            if (mEnergyView != null) {
                                mEnergyView.showLoading();
                            }
                        }
                    })
                    .subscribe(new Subscriber<EnergyIndexVO>() {
                        @Override
                        public void onCompleted() {
                            if (mEnergyView != null) {
                                mEnergyView.hideLoading();
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            ErrorHandler.handleError(mEnergyView, e);
                        }

                        @Override
                        public void onNext(EnergyIndexVO energy) {
                            if (mEnergyView != null) {
                                // The data is cached before display, so an offline visit later
                                // shows the latest server data. Both steps are skipped once the
                                // view is gone.
                                mMeterDBManager.insertEnergyIndex(energy);
                                mEnergyView.getEnergyManagerList(energy);
                            }
                        }
                    });
            if (mSubscriptions != null) mSubscriptions.add(sb);
        } else {
            // Offline path: shows the last cached data, or an error with an empty code and the
            // connection message when nothing was ever cached.
            EnergyIndexVO energy = mMeterDBManager.getEnergyIndex();
            if (energy != null) {
                mEnergyView.getEnergyManagerList(energy);
            } else {
                mEnergyView.showError("", MyError.CONNECT_EXCEPTION.msg);
            }
        }
    }

    /**
     * 创建抄表批次前检查
     *
     * @param type WATER 水表 ELECTRIC 电表
     */
    public void checkCreateBatchBefore(final String type) {
        // type is passed through to the view with the result, so the caller knows which kind of
        // batch the check was for.
        Subscription sb = mEnergyModel.checkBatch(LoginUtils.getInstance().getZoneId(), type)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BatchCheckVO>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        ErrorHandler.handleError(mEnergyView, e);
                    }

                    @Override
                    public void onNext(BatchCheckVO checkVO) {
                        if (mEnergyView != null) {
                            mEnergyView.getCreateBatchCheckResult(checkVO, type);
                        }
                    }
                });
        if (mSubscriptions != null) mSubscriptions.add(sb);
    }

    /**
     * 创建抄表批次
     *
     * @param type WATER 水表 ELECTRIC 电表
     */
    public void createMeterBatch(String type) {
        // Creates the batch without checking here; the view learns of the new batch through
        // createBatchSuccess.
        Subscription sb = mEnergyModel.createMeterBatch(LoginUtils.getInstance().getZoneId(), type)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<EnergyBatchVO>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        ErrorHandler.handleError(mEnergyView, e);
                    }

                    @Override
                    public void onNext(EnergyBatchVO batch) {
                        if (mEnergyView != null) {
                            mEnergyView.createBatchSuccess(batch);
                        }
                    }
                });
        if (mSubscriptions != null) mSubscriptions.add(sb);
    }

    @Override
    public void onDestroy() {
        // Skipped if already cancelled; pending requests then stop delivering to the view.
        if (mSubscriptions != null && !mSubscriptions.isUnsubscribed()) {
            mSubscriptions.unsubscribe();
        }
    }
}

/*
 * Runs the meter list screen's server calls. Two of them build a query map and ask
 * EnergyManagerModel for either the group tabs or the meters in one group, then pass the result to
 * MeterListView on the main thread; a third sends a new sort order. Each request runs on the io
 * scheduler, and the two list loads show a loading indicator when they subscribe and hide it when
 * the stream ends. Every Subscription goes into one CompositeSubscription, which onDestroy
 * unsubscribes so pending results stop reaching the view. After that, RxJava's
 * CompositeSubscription unsubscribes any subscription added later at once.
 */
package com.quadevio.guanjiaxiaomei.ui.energy.mvp.presenter;

import com.quadevio.guanjiaxiaomei.data.base.IPresenter;
import com.quadevio.guanjiaxiaomei.data.entitys.energy.meter.MeterGroupVO;
import com.quadevio.guanjiaxiaomei.data.entitys.energy.meter.MeterVO;
import com.quadevio.guanjiaxiaomei.data.model.EnergyManagerModel;
import com.quadevio.guanjiaxiaomei.data.okhttp.engin.Result;
import com.quadevio.guanjiaxiaomei.data.okhttp.exception.MyError;
import com.quadevio.guanjiaxiaomei.ui.energy.mvp.view.MeterListView;
import com.quadevio.guanjiaxiaomei.util.L;
import com.quadevio.guanjiaxiaomei.util.LoginUtils;
import com.quadevio.guanjiaxiaomei.util.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * 列表Presenter
 */
public class MeterListPresenter implements IPresenter {
    /**
     * The view that gets loading state, lists and errors; every subscriber callback here runs on
     * the main thread because of observeOn.
     */
    private MeterListView mMeterView;
    /**
     * Collects each request's Subscription so onDestroy can cancel them all in one call.
     */
    private CompositeSubscription mSubscriptions;
    /**
     * Source of the observables; each presenter creates its own model instance.
     */
    private EnergyManagerModel mEnergyModel;

    public MeterListPresenter(MeterListView meterView) {
        mMeterView = meterView;
        mSubscriptions = new CompositeSubscription();
        mEnergyModel = new EnergyManagerModel();
    }

    /**
     * 获取分组列表
     *
     * @param meterType 水电气类型
     * @param estate    校区
     * @param estateId  楼栋id
     * @param tableName 表名称
     */
    public void getMeterGroupTabList(String meterType, String estate, int estateId, String tableName) {
        // zoneId and kind are always sent, while estate, estateId and name are sent only when
        // given. For example, estate "", estateId 0 and tableName "A1" give the map {zoneId, kind,
        // name="A1"}.
        Map<String, String> map = new HashMap<>(5);
        // The zone comes from the logged-in session, not from the caller.
        map.put("zoneId", String.valueOf(LoginUtils.getInstance().getZoneId()));
        map.put("kind", meterType);
        if (StringUtils.isNotEmpty(estate)) {
            map.put("estate", estate);
        }
        // An estateId of zero or less means no building filter, so the key is left out rather than
        // sent as "0".
        if (estateId > 0) {
            map.put("estateId", String.valueOf(estateId));
        }
        if (StringUtils.isNotEmpty(tableName)) {
            map.put("name", tableName);
        }
        // The model call is made on an io thread, and results are delivered on the Android main
        // thread so the view can be touched directly.
        Subscription sb = mEnergyModel.getMeterGroupTabList(map)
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
                .subscribe(new Subscriber<ArrayList<MeterGroupVO>>() {
                    @Override
                    public void onCompleted() {
                        if (mMeterView != null) {
                            mMeterView.hideLoading();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Every failure, whatever its cause, is reported with an empty code and
                        // the fixed connection-error message.
                        mMeterView.showError("", MyError.CONNECT_EXCEPTION.msg);
                        e.printStackTrace();
                    }

                    @Override
                    public void onNext(ArrayList<MeterGroupVO> result) {
                        if (mMeterView != null) {
                            mMeterView.getMeterGroupTabList(result);
                        }
                    }
                });
        // Tracked so that onDestroy cancels the request if it is still pending.
        if (mSubscriptions != null) mSubscriptions.add(sb);
    }

    /**
     * 列表
     *
     * @param meterType 水电气类型
     * @param groupId   分组id
     * @param estate    校区
     * @param estateId  楼栋id
     * @param tableName 表名称
     */
    public void getMeterListByGroup(String meterType, int groupId, String estate, int estateId, String tableName) {
        // Uses the same optional filters as the group tab request, but groupId is always sent,
        // even when it is 0.
        Map<String, String> map = new HashMap<>(5);
        map.put("zoneId", String.valueOf(LoginUtils.getInstance().getZoneId()));
        map.put("groupId", String.valueOf(groupId));
        map.put("kind", meterType);
        if (StringUtils.isNotEmpty(estate)) {
            map.put("estate", estate);
        }
        if (estateId > 0) {
            map.put("estateId", String.valueOf(estateId));
        }
        if (StringUtils.isNotEmpty(tableName)) {
            map.put("name", tableName);
        }
        // Same threading and loading pattern as the group tab request, with a list of MeterVO
        // delivered to getMeterList.
        Subscription sb = mEnergyModel.getMeterListByGroup(map)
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
                .subscribe(new Subscriber<ArrayList<MeterVO>>() {
                    @Override
                    public void onCompleted() {
                        if (mMeterView != null) {
                            mMeterView.hideLoading();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        mMeterView.showError("", MyError.CONNECT_EXCEPTION.msg);
                        e.printStackTrace();
                    }

                    @Override
                    public void onNext(ArrayList<MeterVO> result) {
                        if (mMeterView != null) {
                            mMeterView.getMeterList(result);
                        }
                    }
                });
        if (mSubscriptions != null) mSubscriptions.add(sb);
    }

    /**
     * 调整有序
     *
     * @param kvJson 排序数据json
     */
    public void adjustMeterListSort(String kvJson) {
        // No loading indicator is shown for a reorder, and success is only logged, so the view
        // hears only about failures.
        Subscription sb = mEnergyModel.adjustMeterListSort(kvJson)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Result>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Transport failures get a fixed reorder-failed message, while server
                        // rejections below carry the server's own code and message.
                        mMeterView.showError("", "水电列有顺序调整失败");
                        e.printStackTrace();
                    }

                    @Override
                    public void onNext(Result result) {
                        // The server can return a non-OK code inside a normal response, and that
                        // case does not reach onError.
                        if (StringUtils.isResponseOK(result.code)) {
                            L.e("水电列有顺序调整成功");
                        } else {
                            mMeterView.showError(result.code, result.msg);
                        }
                    }
                });
        if (mSubscriptions != null) mSubscriptions.add(sb);
    }

    @Override
    public void onDestroy() {
        // Cancels every tracked request, so no later callback reaches the view from these streams.
        if (mSubscriptions != null && !mSubscriptions.isUnsubscribed()) {
            mSubscriptions.unsubscribe();
        }
    }
}

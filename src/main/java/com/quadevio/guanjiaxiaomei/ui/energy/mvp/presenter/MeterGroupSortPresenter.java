/*
 * Loads meter groups for the sort screen and sends a reordered group list back, running each
 * request on the io scheduler and delivering results to a MeterGroupSortLayerView on the Android
 * main thread. Both kinds of request are collected in one CompositeSubscription that onDestroy
 * cancels, and failures are passed to ErrorHandler or, for a rejected response code, to showError.
 */
package com.quadevio.guanjiaxiaomei.ui.energy.mvp.presenter;

import com.quadevio.guanjiaxiaomei.data.base.IPresenter;
import com.quadevio.guanjiaxiaomei.data.entitys.energy.meter.MeterGroupVO;
import com.quadevio.guanjiaxiaomei.data.model.EnergyManagerModel;
import com.quadevio.guanjiaxiaomei.data.okhttp.engin.Result;
import com.quadevio.guanjiaxiaomei.data.okhttp.exception.ErrorHandler;
import com.quadevio.guanjiaxiaomei.ui.energy.mvp.view.MeterGroupSortLayerView;
import com.quadevio.guanjiaxiaomei.util.LoginUtils;
import com.quadevio.guanjiaxiaomei.util.StringUtils;

import java.util.List;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class MeterGroupSortPresenter implements IPresenter {

    private EnergyManagerModel mEnergyModel;
    private MeterGroupSortLayerView mLayerView;
    /**
     * Holds every request started here so onDestroy can cancel them together.
     */
    private CompositeSubscription mSubscriptions;

    public MeterGroupSortPresenter(MeterGroupSortLayerView meterView) {
        this.mLayerView = meterView;

        mSubscriptions = new CompositeSubscription();
        mEnergyModel = new EnergyManagerModel();
    }

    /**
     * 获取分组列表
     * @param meterType
     * @param isEdit
     */
    public void getGroupLayerList(String meterType, boolean isEdit){

        // isEdit goes to the model unchanged; the loading indicator wraps this fetch, shown on
        // subscribe and hidden by doOnTerminate, then again by onCompleted on success.
        Subscription sb = mEnergyModel.getMeterGroupSortLayerList(meterType, isEdit)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        if (mLayerView != null) mLayerView.showLoading();
                    }
                })
                .doOnTerminate(new Action0() {
                    @Override
                    public void call() {
                        if (mLayerView != null) mLayerView.hideLoading();
                    }
                })
                .subscribe(new Subscriber<List<MeterGroupVO>>() {
                    @Override
                    public void onCompleted() {
                        if (mLayerView != null) mLayerView.hideLoading();
                    }

                    @Override
                    public void onError(Throwable e) {
                        ErrorHandler.handleError(mLayerView,e);
                        e.printStackTrace();
                    }

                    @Override
                    public void onNext(List<MeterGroupVO> result) {
                        // Delivers the group list only if the view is still set.
                        if (mLayerView != null) mLayerView.getGroupSortLayerList(result);
                    }
                });
        if(mSubscriptions != null){
            mSubscriptions.add(sb);
        }
    }

    /**
     * 调整分组排序
     * @param rearrangeJson
     */
    public void adjustMeterGroupListSort(String meterType, String rearrangeJson){
        // The new order travels as the caller's JSON string, passed through without parsing,
        // together with the current zone and meter type.
        int zoneId = LoginUtils.getInstance().getZoneId();
        // No loading indicator is shown for this request, unlike getGroupLayerList.
        Subscription sb = mEnergyModel.adjustMeterGroupListSort(zoneId, meterType, rearrangeJson)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Result>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        ErrorHandler.handleError(mLayerView,e);
                        e.printStackTrace();
                    }

                    @Override
                    public void onNext(Result result) {
                        // Success is judged by the response code; a rejected code shows the
                        // server's code and message instead of calling getSortGroupSuccess.
                        if(StringUtils.isResponseOK(result.code)){
                            mLayerView.getSortGroupSuccess();
                        }else{
                            mLayerView.showError(result.code, result.msg);
                        }
                    }
                });
        if(mSubscriptions != null){
            mSubscriptions.add(sb);
        }
    }

    @Override
    public void onDestroy() {
        // Cancels all pending requests together; the guard makes a second call a no-op.
        if (mSubscriptions != null && !mSubscriptions.isUnsubscribed()) {
            mSubscriptions.unsubscribe();
        }
    }
}

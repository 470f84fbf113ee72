/*
 * Fetches the store and shop lists for the meter list filter, using the zone read from LoginUtils
 * at call time, and delivers them to a MeterListFilterView on the Android main thread. Each
 * request runs on the io scheduler and is logged by doOnError, and on failure the view gets a
 * fixed message with an empty code. Both subscriptions share one CompositeSubscription that
 * onDestroy cancels.
 */
package com.quadevio.guanjiaxiaomei.ui.energy.mvp.presenter;

import com.quadevio.guanjiaxiaomei.data.base.IPresenter;
import com.quadevio.guanjiaxiaomei.data.entitys.energy.StoreEntity;
import com.quadevio.guanjiaxiaomei.data.model.EnergyManagerModel;
import com.quadevio.guanjiaxiaomei.ui.energy.mvp.view.MeterListFilterView;
import com.quadevio.guanjiaxiaomei.util.L;
import com.quadevio.guanjiaxiaomei.util.LoginUtils;

import java.util.List;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class MeterListFilterPresenter implements IPresenter {

    private EnergyManagerModel mEnergyModel;
    private MeterListFilterView mMeterView;
    /**
     * Holds both list requests so onDestroy can cancel them together.
     */
    private CompositeSubscription mSubscriptions;

    public MeterListFilterPresenter(MeterListFilterView detailView) {
        this.mMeterView = detailView;

        mSubscriptions = new CompositeSubscription();
        mEnergyModel = new EnergyManagerModel();
    }

    /**
     * 获取商铺列表
     */
    public void getStoreList(){
        // The zone is fetched per call, so each request uses the zone current at that moment.
        int zoneId = LoginUtils.getInstance().getZoneId();
        Subscription sb = mEnergyModel.getStoreListByZoneId(zoneId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnError(new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // Logging happens first; the subscriber's onError then reports the failure
                        // to the view.
                        L.e(throwable.toString());
                        throwable.printStackTrace();
                    }
                })
                .subscribe(new Subscriber<List<StoreEntity>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The list response carries no code, so an empty code is passed with a
                        // fixed message.
                        mMeterView.showError("","获取商铺失败");
                        e.printStackTrace();
                    }

                    @Override
                    public void onNext(List<StoreEntity> stores) {
                        mMeterView.getStoreList(stores);
                    }
                });
        if(mSubscriptions != null){
            mSubscriptions.add(sb);
        }
    }

    /**
     * 获取店铺列表
     */
    public void getShopList(){
        // Same flow as getStoreList, but the shop endpoint feeds the view's getShopList.
        int zoneId = LoginUtils.getInstance().getZoneId();
        Subscription sb = mEnergyModel.getShopListByZoneId(zoneId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnError(new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        L.e(throwable.toString());
                        throwable.printStackTrace();
                    }
                })
                .subscribe(new Subscriber<List<StoreEntity>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        mMeterView.showError("","获取店铺失败");
                        e.printStackTrace();
                    }

                    @Override
                    public void onNext(List<StoreEntity> shops) {
                        mMeterView.getShopList(shops);
                    }
                });
        if(mSubscriptions != null){
            mSubscriptions.add(sb);
        }
    }

    @Override
    public void onDestroy() {
        // Once unsubscribed, the group also cancels anything added later, so no new list requests
        // should follow destroy.
        if (mSubscriptions != null && !mSubscriptions.isUnsubscribed()) {
            mSubscriptions.unsubscribe();
        }
    }
}

/*
 * Loads residents for the current zone in two ways. getZoneUserInfoList fetches the zone's user
 * info, optionally narrowed to one block. searchUserList runs a search with filters supplied by
 * the caller plus the zone, block and household ids. Both take the zone id from LoginUtils and run
 * the ResidentModel call on an IO thread. They show loading on subscribe, hide it when the request
 * ends, and deliver results to separate view callbacks on the Android main thread, each guarded
 * against a null view. Both share one CompositeSubscription that onDestroy cancels.
 */
package com.quadevio.guanjiaxiaomei.ui.resident.mvp;

import com.quadevio.guanjiaxiaomei.data.base.IPresenter;
import com.quadevio.guanjiaxiaomei.data.entitys.resident.UserInfoVO;
import com.quadevio.guanjiaxiaomei.data.entitys.resident.UserSearchVO;
import com.quadevio.guanjiaxiaomei.data.model.ResidentModel;
import com.quadevio.guanjiaxiaomei.data.okhttp.exception.ErrorHandler;
import com.quadevio.guanjiaxiaomei.ui.resident.mvp.view.ResidentInfoListView;
import com.quadevio.guanjiaxiaomei.util.LoginUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * Description: 人员列表
 */
public class ResidentListPresenter implements IPresenter {

    private ResidentInfoListView mResidentView;
    private CompositeSubscription mSubscriptions;
    private ResidentModel mYuanModle;
    /**
     * 住户列表构造
     * @param residentView
     */
    public ResidentListPresenter(ResidentInfoListView residentView){
        this.mResidentView = residentView;
        mSubscriptions = new CompositeSubscription();
        mYuanModle = new ResidentModel();
    }
    /**
     * 获取人员列表
     * @param zoneBlockId
     */
    public void getZoneUserInfoList(int zoneBlockId){
        // A capacity of 2 fits the most keys this map ever gets: zoneId always, and zoneBlockId
        // only for a positive block id.
        Map<String, Integer> params = new HashMap<>(2);
        params.put("zoneId", LoginUtils.getInstance().getZoneId());
        // A zero or negative id means no block filter. For example, zoneBlockId 0 sends only
        // zoneId, while 5 sends zoneId plus zoneBlockId 5.
        if(zoneBlockId > 0){
            params.put("zoneBlockId", zoneBlockId);
        }
        // The Integer-valued map goes to the model as is, and subscribing here starts the request
        // on Schedulers.io().
        Subscription su = mYuanModle.getZoneUserInfoList(params).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        if(mResidentView != null){
                            mResidentView.showLoading();
                        }
                    }
                }).doOnTerminate(new Action0() {
                    @Override
                    public void call() {
                        // This runs before onCompleted or onError, so loading is cleared on either
                        // outcome.
                        if(mResidentView != null){
                            mResidentView.hideLoading();
                        }
                    }
                }).subscribe(new Subscriber<UserInfoVO>() {
                    @Override
                    public void onCompleted() {
                        if(mResidentView != null){
                            mResidentView.hideLoading();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Errors are reported through the shared handler with this view, and
                        // onNext is not called afterwards.
                        ErrorHandler.handleError(mResidentView, e);
                    }

                    @Override
                    public void onNext(UserInfoVO result) {
                        if(mResidentView != null){
                            // The zone or block arrives as a single UserInfoVO rather than as a
                            // list.
                            mResidentView.getZoneUserInfoList(result);
                        }
                    }
                });
        if(mSubscriptions != null){
            mSubscriptions.add(su);
        }
    }

    /**
     * Adds the zone, block and household filters to the caller's map and searches with it, sending
     * the values as strings. The map must be non-null and mutable, and any zoneId, zoneBlockId or
     * houseHoldId already in it is overwritten. For example, yuanId 3 with houseId 0 adds zoneId
     * and zoneBlockId "3" but no houseHoldId. The entries stay in the caller's map, so reusing it
     * with a zero id keeps the earlier block or household value.
     */
    public void searchUserList(Map<String, String> params, int yuanId, int houseId){
        params.put("zoneId", String.valueOf(LoginUtils.getInstance().getZoneId()));
        if(yuanId > 0){
            params.put("zoneBlockId", String.valueOf(yuanId));
        }
        if(houseId > 0){
            params.put("houseHoldId", String.valueOf(houseId));
        }
        Subscription su = mYuanModle.searchUserList(params).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        if(mResidentView != null){
                            mResidentView.showLoading();
                        }
                    }
                }).doOnTerminate(new Action0() {
                    @Override
                    public void call() {
                        if(mResidentView != null){
                            mResidentView.hideLoading();
                        }
                    }
                }).subscribe(new Subscriber<List<UserSearchVO>>() {
                    @Override
                    public void onCompleted() {
                        if(mResidentView != null){
                            mResidentView.hideLoading();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        ErrorHandler.handleError(mResidentView, e);
                    }

                    @Override
                    public void onNext(List<UserSearchVO> result) {
                        if(mResidentView != null){
                            // Search results go to searchZoneUserInfoList, a different callback
                            // from the zone list above.
                            mResidentView.searchZoneUserInfoList(result);
                        }
                    }
                });
        if(mSubscriptions != null){
            mSubscriptions.add(su);
        }
    }

    @Override
    public void onDestroy() {
        // Cancels both kinds of request that are still running.
        if (mSubscriptions != null) {
            mSubscriptions.unsubscribe();
        }
    }
}

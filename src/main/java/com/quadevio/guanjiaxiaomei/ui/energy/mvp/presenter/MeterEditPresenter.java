/*
 * Drives the meter edit and create screen: each public method builds an RxJava request from
 * EnergyManagerModel, runs it on the io scheduler, and delivers the result to the MeterEditView on
 * the Android main thread. Requests that need the current zone read it from LoginUtils at call
 * time rather than storing it. Every Subscription is added to one CompositeSubscription, so
 * onDestroy cancels all pending requests together, and a request started after onDestroy is
 * unsubscribed as soon as it is added. Results reach the view through callbacks such as
 * getMeterDetail, getStoreList, addGroupResult, checkMeterName and saveSuccess, while failures go
 * through showError or ErrorHandler.
 */
package com.quadevio.guanjiaxiaomei.ui.energy.mvp.presenter;

import com.quadevio.guanjiaxiaomei.data.base.IPresenter;
import com.quadevio.guanjiaxiaomei.data.entitys.energy.StoreEntity;
import com.quadevio.guanjiaxiaomei.data.entitys.energy.meter.MeterDetailVO;
import com.quadevio.guanjiaxiaomei.data.entitys.energy.meter.MeterGroupVO;
import com.quadevio.guanjiaxiaomei.data.model.EnergyManagerModel;
import com.quadevio.guanjiaxiaomei.data.okhttp.engin.Result;
import com.quadevio.guanjiaxiaomei.data.okhttp.exception.ErrorHandler;
import com.quadevio.guanjiaxiaomei.ui.energy.mvp.view.MeterEditView;
import com.quadevio.guanjiaxiaomei.util.L;
import com.quadevio.guanjiaxiaomei.util.LoginUtils;
import com.quadevio.guanjiaxiaomei.util.StringUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class MeterEditPresenter implements IPresenter {

    /**
     * Source of every Observable used here; created by the constructor and never replaced.
     */
    private EnergyManagerModel mEnergyModel;
    /**
     * Receives every result and loading state; many callbacks null-check it, but the store, shop
     * and add-group handlers call it directly, so it must stay set until onDestroy cancels pending
     * requests.
     */
    private MeterEditView mMeterView;
    /**
     * Collects each request's Subscription so onDestroy can cancel them all at once.
     */
    private CompositeSubscription mSubscriptions;

    /**
     * Binds the view and creates a fresh model and subscription group; no request starts until a
     * public method is called.
     */
    public MeterEditPresenter(MeterEditView detailView) {
        this.mMeterView = detailView;

        mSubscriptions = new CompositeSubscription();
        mEnergyModel = new EnergyManagerModel();
    }

    /**
     * 获取表记详情
     */
    public void getMeterDetailById(int meterId){
        // A meterId of zero or less makes the call a no-op: no request, no loading indicator and
        // no view callback.
        if(meterId > 0){
            Subscription sb = mEnergyModel.getMeterDetailById(meterId)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnError(new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            // Only logs here; the subscriber's onError below still runs afterwards
                            // and reports the failure to the view.
                            L.e(throwable.toString());
                        }
                    })
                    .doOnSubscribe(new Action0() {
                        @Override
                        public void call() {
                            // Runs on the calling thread when subscribe is called, before the
                            // request starts on the io thread, so the indicator shows immediately.
                            if (mMeterView != null) mMeterView.showLoading();
                        }
                    })
                    .doOnTerminate(new Action0() {
                        @Override
                        public void call() {
                            // doOnTerminate fires before onCompleted or onError, so the indicator
                            // is hidden on both success and failure; on success onCompleted hides
                            // it again, so hideLoading must tolerate being called twice.
                            if (mMeterView != null) mMeterView.hideLoading();
                        }
                    })
                    .subscribe(new Subscriber<MeterDetailVO>() {
                        @Override
                        public void onCompleted() {
                            mMeterView.hideLoading();
                        }

                        @Override
                        public void onError(Throwable e) {
                            // Hands both the view and the throwable to ErrorHandler, which takes
                            // care of reporting it.
                            ErrorHandler.handleError(mMeterView,e);
                            e.printStackTrace();
                        }

                        @Override
                        public void onNext(MeterDetailVO detail) {
                            mMeterView.getMeterDetail(detail);
                        }
                    });
            // Adding to the group ties this request's lifetime to onDestroy.
            if(mSubscriptions != null){
                mSubscriptions.add(sb);
            }

        }
    }

    /**
     * 获取商铺列表
     */
    public void getStoreList(){
        // The zone is read at call time, so a zone change between calls takes effect on the next
        // request.
        int zoneId = LoginUtils.getInstance().getZoneId();
        Subscription sb = mEnergyModel.getStoreListByZoneId(zoneId)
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
                        // The response here is a bare list with no Result code, so failure shows a
                        // fixed message with an empty code.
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
        // Same flow as getStoreList, but against the model's shop endpoint and the view's
        // getShopList callback.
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

    /**
     * 添加分组
     * @param groupName 分组名称
     */
    public void addMeterGroup(String meterType, final String groupName){
        // groupName is final because the anonymous subscriber below passes it back to the view
        // alongside the new id.
        int zoneId = LoginUtils.getInstance().getZoneId();
        Subscription sb = mEnergyModel.addMeterGroup(zoneId, meterType, groupName)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnError(new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        L.e(throwable.toString());
                        throwable.printStackTrace();
                    }
                })
                .subscribe(new Subscriber<Result<Integer>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        mMeterView.showError("","添加分组失败");
                        e.printStackTrace();
                    }

                    @Override
                    public void onNext(Result<Integer> result) {
                        // Success only when StringUtils.isResponseOK accepts the code; result.data
                        // is then unboxed as the new group's id, so data 42 with groupName "A"
                        // yields addGroupResult(42, "A").
                        if(StringUtils.isResponseOK(result.code)){
                            int id = result.data;
                            mMeterView.addGroupResult(id, groupName);
                        }else{
                            // A rejected code is shown with the server's own code and message,
                            // separate from the transport failure handled in onError.
                            mMeterView.showError(result.code, result.msg);
                        }
                    }
                });
        if(mSubscriptions != null){
            mSubscriptions.add(sb);
        }
    }

    /**
     * 获取表记分组列表
     * @param meterType
     */
    public void getMeterGroups(String meterType){
        // No zone is passed here; only the meter type reaches the model.
        Subscription sb = mEnergyModel.getMeterGroupList(meterType)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        if (mMeterView != null)  mMeterView.showLoading();
                    }
                })
                .doOnTerminate(new Action0() {
                    @Override
                    public void call() {
                        if (mMeterView != null)  mMeterView.hideLoading();
                    }
                })
                .subscribe(new Subscriber<List<MeterGroupVO>>() {
                    @Override
                    public void onCompleted() {
                        if (mMeterView != null) mMeterView.hideLoading();
                    }

                    @Override
                    public void onError(Throwable e) {
                        ErrorHandler.handleError(mMeterView,e);
                        e.printStackTrace();
                    }

                    @Override
                    public void onNext(List<MeterGroupVO> result) {
                        if (mMeterView != null)  mMeterView.getMeterGroups(result);
                    }
                });
        if(mSubscriptions != null){
            mSubscriptions.add(sb);
        }
    }

    /**
     * 核对编辑的表记名称
     * @param meterType
     * @param tableName
     * @param tableId
     */
    public void checkEditOrCreateMeterName(String meterType, String tableName, int tableId){
        int zoneId = LoginUtils.getInstance().getZoneId();

        // All values are sent as strings, so numeric ids go through String.valueOf.
        Map<String,String> map = new HashMap<>(5);
        map.put("zoneId",String.valueOf(zoneId));
        map.put("kind",meterType);
        map.put("name",tableName);
        // A positive tableId sends type "0" plus tableId; zero or a negative id sends type "1"
        // without tableId. For example tableId 12 gives zoneId, kind, name, type "0" and tableId
        // "12", while tableId 0 gives zoneId, kind, name and type "1".
        if(tableId > 0){
            map.put("type","0");
            map.put("tableId",String.valueOf(tableId));
        }else{
            map.put("type","1");
        }

        Subscription sb = mEnergyModel.checkEditOrCreateMeterName(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        if (mMeterView != null)  mMeterView.showLoading();
                    }
                })
                .doOnTerminate(new Action0() {
                    @Override
                    public void call() {
                        if (mMeterView != null)  mMeterView.hideLoading();
                    }
                })
                .subscribe(new Subscriber<Boolean>() {
                    @Override
                    public void onCompleted() {
                        if (mMeterView != null) mMeterView.hideLoading();
                    }

                    @Override
                    public void onError(Throwable e) {
                        ErrorHandler.handleError(mMeterView,e);
                        e.printStackTrace();
                    }

                    @Override
                    public void onNext(Boolean bool) {
                        // Passes the server's boolean verdict on the name straight to the view.
                        if (mMeterView != null)  mMeterView.checkMeterName(bool);
                    }
                });
        if(mSubscriptions != null){
            mSubscriptions.add(sb);
        }
    }

    /**
     * 保存修改表具详情
     * @param meterId
     * @param estateCode
     * @param type
     * @param estateId
     * @param estateName
     * @param tableName
     * @param multiple
     * @param groupId
     */
    public void saveEditMeter(int meterId, String estateCode, String type, int estateId,
                              String estateName, String tableName, String multiple, int groupId){
        // Eight keys are sent; the initial capacity is only a starting size and the map grows to
        // hold them. tableId comes from meterId, and no zoneId is included, unlike the create
        // path.
        Map<String,String> map = new HashMap<>(7);
        map.put("tableId",String.valueOf(meterId));
        map.put("estate",estateCode);
        map.put("type",type);
        map.put("estateId",String.valueOf(estateId));
        map.put("estateName",estateName);
        map.put("name",tableName);
        map.put("multiple",multiple);
        map.put("groupId",String.valueOf(groupId));

        Subscription sb = mEnergyModel.saveEditMeter(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        if (mMeterView != null) mMeterView.showLoading();
                    }
                })
                .doOnTerminate(new Action0() {
                    @Override
                    public void call() {
                        if (mMeterView != null) mMeterView.hideLoading();
                    }
                })
                .subscribe(new Subscriber<Result>() {
                    @Override
                    public void onCompleted() {
                        if (mMeterView != null) mMeterView.hideLoading();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // No stack trace is printed here; reporting is left entirely to
                        // ErrorHandler.
                        ErrorHandler.handleError(mMeterView,e);
                    }

                    @Override
                    public void onNext(Result result) {
                        if (mMeterView != null) {
                            // A non-OK code reaches showError with the server's message; in either
                            // branch nothing is called if the view is null.
                            if(StringUtils.isResponseOK(result.code)){
                                mMeterView.saveSuccess();
                            }else{
                                mMeterView.showError(result.code,result.msg);
                            }
                        }

                    }
                });
        if(mSubscriptions != null){
            mSubscriptions.add(sb);
        }
    }

    /**
     * 保存新创建表具详情
     * @param meterType
     * @param estateCode
     * @param tabName
     * @param baseNum
     * @param multiple
     * @param groupId
     * @param estateId
     * @param estateName
     */
    public void saveCreateMeter(String meterType, String estateCode,
                                String tabName, String baseNum, String multiple,
                                int groupId, int estateId, String estateName){

        // Unlike saveEditMeter, the create request carries zoneId, kind and base but no tableId.
        int zoneId = LoginUtils.getInstance().getZoneId();
        Map<String,String> map = new HashMap<>(7);
        map.put("zoneId",String.valueOf(zoneId));
        map.put("kind",meterType);
        map.put("estate",estateCode);
        map.put("name",tabName);
        map.put("base",baseNum);
        map.put("multiple",multiple);
        map.put("groupId",String.valueOf(groupId));
        // Estate id and name are sent together only for a positive estateId; with estateId 0 the
        // map holds just the seven fixed keys and estateName is ignored.
        if(estateId > 0){
            map.put("estateId",String.valueOf(estateId));
            map.put("estateName",estateName);
        }

        Subscription sb = mEnergyModel.saveCreateMeter(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        if (mMeterView != null) mMeterView.showLoading();
                    }
                })
                .doOnTerminate(new Action0() {
                    @Override
                    public void call() {
                        if (mMeterView != null) mMeterView.hideLoading();
                    }
                })
                .subscribe(new Subscriber<Result>() {
                    @Override
                    public void onCompleted() {
                        if (mMeterView != null) mMeterView.hideLoading();
                    }

                    @Override
                    public void onError(Throwable e) {
                        ErrorHandler.handleError(mMeterView,e);
                    }

                    @Override
                    public void onNext(Result result) {
                        if (mMeterView != null) {
                            // Same success check as saveEditMeter, so edit and create both report
                            // success through saveSuccess.
                            if(StringUtils.isResponseOK(result.code)){
                                mMeterView.saveSuccess();
                            }else{
                                mMeterView.showError(result.code,result.msg);
                            }
                        }

                    }
                });
        if(mSubscriptions != null){
            mSubscriptions.add(sb);
        }
    }


    @Override
    public void onDestroy() {
        // The isUnsubscribed check makes repeated calls no-ops; once unsubscribed, the group
        // cancels any Subscription later added to it, so this presenter should not start new
        // requests afterwards.
        if (mSubscriptions != null && !mSubscriptions.isUnsubscribed()) {
            mSubscriptions.unsubscribe();
        }
    }
}

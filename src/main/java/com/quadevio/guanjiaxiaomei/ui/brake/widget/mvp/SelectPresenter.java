/*
 * Runs the four charge-selection requests for a SelectView: each method takes the model's
 * Observable, subscribes on the io scheduler, delivers on the Android main thread and routes the
 * outcome to the view. A Result whose code equals "111111" has its data passed to the matching
 * view method; any other code, or an error from the stream, reaches showError instead. Every
 * Subscription is kept in one CompositeSubscription so onDestroy can cancel all pending requests
 * at once and their callbacks stop.
 */
package com.quadevio.guanjiaxiaomei.ui.brake.widget.mvp;

import android.support.v7.widget.RecyclerView;

import com.google.gson.Gson;
import com.quadevio.guanjiaxiaomei.data.base.IPresenter;
import com.quadevio.guanjiaxiaomei.data.entitys.charge.ChargeTypeObject;
import com.quadevio.guanjiaxiaomei.data.entitys.charge.SearchChargeObject;
import com.quadevio.guanjiaxiaomei.data.entitys.record.PayWayBean;
import com.quadevio.guanjiaxiaomei.data.okhttp.engin.Result;
import com.squareup.haha.guava.collect.Maps;

import java.util.List;
import java.util.Map;

import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class SelectPresenter implements IPresenter {

    private SelectView mView;
    /**
     * Collects every request's Subscription; once it is unsubscribed, RxJava unsubscribes anything
     * added later straight away, so requests started after onDestroy are cancelled right after
     * they begin.
     */
    private CompositeSubscription mSubscriptions;
    private SelectModel mModel;

    public SelectPresenter(SelectView view) {
        mView = view;
        mSubscriptions = new CompositeSubscription();
        mModel = new SelectModel();
    }

    /**
     * The isUnsubscribed check makes a second call do nothing.
     */
    @Override
    public void onDestroy() {
        if (mSubscriptions != null && !mSubscriptions.isUnsubscribed()) {
            mSubscriptions.unsubscribe();
        }
    }

    /**
     * Loads the charge types for a zone, scene and type and hands the list to getChargeTypeList.
     */
    public void getChargeType(Integer zoneId, String scene, String type) {
        Subscription subscription = mModel.getChargeType(zoneId,scene,type)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Result<List<ChargeTypeObject>>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Errors from the stream carry no server code, so an empty code is sent
                        // along with the exception message.
                        mView.showError("", e.getMessage());
                    }

                    @Override
                    public void onNext(Result<List<ChargeTypeObject>> listResult) {
                        // Only this exact code counts as success; for example a code of "100000"
                        // would send that code and msg to showError and leave the list untouched.
                        if (listResult.code.equals("111111")){
                            mView.getChargeTypeList(listResult.data);
                        }else {
                            mView.showError(listResult.code,listResult.msg);
                        }
                    }
                });
        // Registering it lets onDestroy cancel the request if it is still running.
        if (mSubscriptions != null) {
            mSubscriptions.add(subscription);
        }
    }

    /**
     * 收费对象
     */
    public void getChargeObject(Integer zoneId, String chargeObjectType){
        rx.Subscription subscription = mModel.getChargeObject(zoneId,chargeObjectType)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Result>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        mView.showError("", e.getMessage());
                    }

                    @Override
                    public void onNext(Result result) {
                        if (result.code.equals("111111")){
                            // The untyped data is serialized back to JSON and parsed as a Map so
                            // the view gets plain keys and values; Gson turns JSON numbers into
                            // Double this way, so an id of 5 arrives as 5.0, and nested objects
                            // arrive as maps.
                            String jsonString = new Gson().toJson(result.data);
                            Map<String, Object> map = Maps.newHashMap();
                            map = new Gson().fromJson(jsonString, Map.class);
                            mView.getChargeObjects(map);
                        }else {
                            mView.showError(result.code,result.msg);
                        }
                    }
                });
        if (mSubscriptions != null) {
            mSubscriptions.add(subscription);
        }
    }

    /**
     * Runs a search for content of the given type and passes the results on together with
     * search_list, so the view fills the RecyclerView the caller named.
     */
    public void getSearch(Integer zoneId, String content, String type, RecyclerView search_list){
        rx.Subscription subscription = mModel.getSearch(zoneId,content,type)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Result<List<SearchChargeObject>>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        mView.showError("", e.getMessage());
                    }

                    @Override
                    public void onNext(Result<List<SearchChargeObject>> listResult) {
                        if (listResult.code.equals("111111")){
                            mView.getSearchCharge(listResult.data,search_list);
                        }else {
                            mView.showError(listResult.code,listResult.msg);
                        }
                    }
                });
        if (mSubscriptions != null) {
            mSubscriptions.add(subscription);
        }
    }

    /**
     * Loads the payment ways for a zone and hands them to showPayWayList.
     */
    public void getSearchType(Integer zoneId){
        rx.Subscription subscription = mModel.getSearchType(zoneId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Result<List<PayWayBean>>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        mView.showError("", e.getMessage());
                    }

                    @Override
                    public void onNext(Result<List<PayWayBean>> listResult) {
                        if (listResult.code.equals("111111")){
                            mView.showPayWayList(listResult.data);
                        }else {
                            mView.showError(listResult.code,listResult.msg);
                        }
                    }
                });
        if (mSubscriptions != null) {
            mSubscriptions.add(subscription);
        }
    }
}

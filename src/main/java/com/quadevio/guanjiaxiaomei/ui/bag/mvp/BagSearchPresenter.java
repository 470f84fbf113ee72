/*
 * Backs the express search screen. Two RxJava requests, a search by state and keyword and a
 * listing by house, both scoped to the logged-in zone, end in the same getBagList callback on a
 * BagSearchView. The view therefore renders either result the same way. Both run on the io
 * scheduler, deliver on the main thread, bracket the work with showLoading and hideLoading, and
 * are tracked in a CompositeSubscription that onDestroy unsubscribes. The operation on selected
 * items goes through Volley instead: it posts the ids and passes the parsed Result to the view. It
 * is outside the composite, so onDestroy does not stop it.
 */
package com.quadevio.guanjiaxiaomei.ui.bag.mvp;

import android.app.Activity;

import com.android.volley.VolleyError;
import com.quadevio.guanjiaxiaomei.data.base.IPresenter;
import com.quadevio.guanjiaxiaomei.data.entitys.bag.BagInfoVO;
import com.quadevio.guanjiaxiaomei.data.entitys.bag.BagListVO;
import com.quadevio.guanjiaxiaomei.data.model.BagModel;
import com.quadevio.guanjiaxiaomei.data.okhttp.engin.Result;
import com.quadevio.guanjiaxiaomei.data.okhttp.exception.ErrorHandler;
import com.quadevio.guanjiaxiaomei.data.volley.VolleyInterface;
import com.quadevio.guanjiaxiaomei.data.volley.VolleyManager;
import com.quadevio.guanjiaxiaomei.ui.bag.mvp.view.BagSearchView;
import com.quadevio.guanjiaxiaomei.util.GsonUtils;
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
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * 快递搜索
 */
public class BagSearchPresenter implements IPresenter {

    private BagSearchView mBagView;
    private CompositeSubscription mSubscriptions;
    private BagModel mBagModel;

    public BagSearchPresenter(BagSearchView bagView) {
        this.mBagView = bagView;
        this.mSubscriptions = new CompositeSubscription();
        this.mBagModel = new BagModel();
    }

    /**
     * 查询快递列表
     */
    public void searchBag(Integer state, String keyword) {
        // The zone id is read from LoginUtils at call time and added to the search; state and
        // keyword pass through unchanged.
        Subscription _subscription = mBagModel
                .searchBags(state, keyword, LoginUtils.getInstance().getZoneId())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        mBagView.showLoading();
                    }
                })
                .doOnTerminate(new Action0() {
                    @Override
                    public void call() {
                        mBagView.hideLoading();
                    }
                })
                .subscribe(new Subscriber<List<BagListVO>>() {
                    @Override
                    public void onCompleted() {
                        mBagView.hideLoading();
                    }

                    @Override
                    public void onError(Throwable e) {
                        L.e(e.toString());
                        ErrorHandler.handleError(mBagView, e);
                    }

                    @Override
                    public void onNext(List<BagListVO> detail) {
                        mBagView.getBagList(detail);
                    }
                });
        mSubscriptions.add(_subscription);
    }

    /**
     * 按房屋查询快递列表
     */
    public void getAllBagByHouse(Integer houseInfoId) {
        // Uses the same zone scoping as searchBag, but the response arrives as a BagInfoVO wrapper
        // rather than a bare list.
        Subscription _subscription = mBagModel
                .getAllBagByHouse(houseInfoId, LoginUtils.getInstance().getZoneId())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        mBagView.showLoading();
                    }
                })
                .doOnTerminate(new Action0() {
                    @Override
                    public void call() {
                        mBagView.hideLoading();
                    }
                })
                .subscribe(new Subscriber<BagInfoVO>() {
                    @Override
                    public void onCompleted() {
                        mBagView.hideLoading();
                    }

                    @Override
                    public void onError(Throwable e) {
                        L.e(e.toString());
                        ErrorHandler.handleError(mBagView, e);
                    }

                    @Override
                    public void onNext(BagInfoVO result) {
                        // Unwraps the list from data, so the view gets the same callback and type
                        // as from searchBag.
                        mBagView.getBagList(result.data);
                    }
                });
        mSubscriptions.add(_subscription);
    }

    /**
     * 对选中的快递条目提交操作
     */
    public void bagItemButtonOpeatur(Activity act, String expressListUrl, String bagIds) {
        Map<String, String> params = new HashMap<String, String>(1);
        params.put("expressOrderIdStr", bagIds);

        // The second argument is fixed to "post_bag_del" whatever url the caller passes.
        VolleyManager.RequestPost(StringUtils.url(expressListUrl), "post_bag_del",
                params, new VolleyInterface(act) {

                    @Override
                    public void onMySuccess(String result) {
                        // GsonUtils parses the response body into the raw Result class before it
                        // reaches the view.
                        Result r = GsonUtils.parse(result, Result.class);
                        mBagView.bagItemOperaResult(r);
                    }

                    @Override
                    public void onMyError(VolleyError error) {
                        // A failed request is only logged; the view gets no callback.
                        L.e(error.getMessage());
                    }
                });
    }

    @Override
    public void onDestroy() {
        // Cancels only the RxJava requests. A Volley post already sent by bagItemButtonOpeatur is
        // not cancelled here.
        if (mSubscriptions != null) {
            mSubscriptions.unsubscribe();
        }
    }
}

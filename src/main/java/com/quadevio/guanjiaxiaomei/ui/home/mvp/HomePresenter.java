/*
 * Loads the home screen data for the user's current zone and refreshes the task labels kept in the
 * local database. getHomeData runs the MainModel request on an io thread and delivers the
 * MainDataVO to the view on the main thread, with a loading indicator shown while it runs.
 * getCacheLabel fetches a map of label lists and rewrites the stored label table; it never calls
 * the view. Both subscriptions are collected in mSubscriptions and cancelled together in
 * onDestroy.
 */
package com.quadevio.guanjiaxiaomei.ui.home.mvp;

import com.quadevio.guanjiaxiaomei.data.base.IPresenter;
import com.quadevio.guanjiaxiaomei.data.entitys.home.MainCacheLable;
import com.quadevio.guanjiaxiaomei.data.entitys.home.MainDataVO;
import com.quadevio.guanjiaxiaomei.data.entitys.task2.CheckLabel;
import com.quadevio.guanjiaxiaomei.data.greendao.TaskDBManager;
import com.quadevio.guanjiaxiaomei.data.model.MainModel;
import com.quadevio.guanjiaxiaomei.data.okhttp.exception.ErrorHandler;
import com.quadevio.guanjiaxiaomei.ui.home.mvp.view.HomeView;
import com.quadevio.guanjiaxiaomei.util.L;
import com.quadevio.guanjiaxiaomei.util.LoginUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class HomePresenter implements IPresenter {
    /**
     * Holds every request this presenter starts. After onDestroy it is unsubscribed but not null,
     * and RxJava unsubscribes anything added to it afterwards right away.
     */
    private CompositeSubscription mSubscriptions;
    private HomeView mHomeView;
    private MainModel mHomeModel;
    private TaskDBManager mTaskDBManager;

    public HomePresenter(HomeView homeView) {
        mHomeView = homeView;
        mSubscriptions = new CompositeSubscription();
        mHomeModel = new MainModel();
        mTaskDBManager = TaskDBManager.init();
    }

    public void getHomeData() {
        Subscription subscription = mHomeModel.getHomeData(LoginUtils.getInstance().getZoneId())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnError(new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        L.e(throwable.toString());
                    }
                })
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        if (mHomeView != null) {
                            mHomeView.showLoading();
                        }
                    }
                })
                .doOnTerminate(new Action0() {
                    @Override
                    public void call() {
                        if (mHomeView != null) {
                            mHomeView.hideLoading();
                        }
                    }
                })
                .subscribe(new Subscriber<MainDataVO>() {
                    @Override
                    public void onCompleted() {
                        if (mHomeView != null) {
                            mHomeView.hideLoading();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        ErrorHandler.handleError(mHomeView, e);
                    }

                    @Override
                    public void onNext(MainDataVO homeDataVO) {
                        if (mHomeView != null) {
                            mHomeView.getHomeData(homeDataVO);
                        }
                    }
                });

        if (mSubscriptions == null) {
            mSubscriptions = new CompositeSubscription();
        }
        mSubscriptions.add(subscription);
    }

    /**
     * 获取缓存标签
     */
    public void getCacheLabel() {
        Subscription subscription = mHomeModel.getCacheLabel()
                .subscribeOn(Schedulers.io())
                .subscribe(new Subscriber<Map<String, List<CheckLabel>>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        L.e("首页获取缓存标签出错: " + e.getMessage());
                    }

                    @Override
                    public void onNext(Map<String, List<CheckLabel>> stringListMap) {

                        if (stringListMap != null && stringListMap.size() > 0) {
                            // The stored labels are replaced only once new ones have arrived, so a
                            // failed or empty answer keeps them.
                            mTaskDBManager.deleteMainLabelList();
                            List<MainCacheLable> al = new ArrayList<>(stringListMap.size());
                            for (Map.Entry<String, List<CheckLabel>> stringListEntry : stringListMap.entrySet()) {
                                // Each map entry becomes one MainCacheLable, e.g. a map with keys
                                // "a" and "b" yields two rows, keyed "a" and "b", each with its
                                // own label list.
                                al.add(new MainCacheLable(stringListEntry.getKey(), stringListEntry.getValue()));
                            }
                            mTaskDBManager.insertMainLableList(al);
                        }
                    }
                });
        if (mSubscriptions == null) {
            mSubscriptions = new CompositeSubscription();
        }
        mSubscriptions.add(subscription);
    }

    @Override
    public void onDestroy() {
        if (mSubscriptions != null && !mSubscriptions.isUnsubscribed()) {
            mSubscriptions.unsubscribe();
        }
    }
}

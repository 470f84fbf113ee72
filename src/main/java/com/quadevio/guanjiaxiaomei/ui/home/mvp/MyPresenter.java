/*
 * Supplies the "my" page: menus from MainModel, the user's ranking from PerformanceModel, and the
 * corner-mark data delivered as getMyDot. Each request runs on an io thread and reports to MyView
 * on the main thread. Each shows a loading indicator while it runs, which doOnTerminate hides and
 * onCompleted hides again. getMymenus also flattens the grouped menus into one list, with a marker
 * item before each group. Subscriptions go into mSubscriptions and are cancelled together in
 * onDestroy.
 */
package com.quadevio.guanjiaxiaomei.ui.home.mvp;

import com.quadevio.guanjiaxiaomei.data.base.IPresenter;
import com.quadevio.guanjiaxiaomei.data.entitys.home.MarkVO;
import com.quadevio.guanjiaxiaomei.data.entitys.home.MenuVO;
import com.quadevio.guanjiaxiaomei.data.entitys.perf.MySortVO;
import com.quadevio.guanjiaxiaomei.data.model.MainModel;
import com.quadevio.guanjiaxiaomei.data.model.PerformanceModel;
import com.quadevio.guanjiaxiaomei.data.okhttp.exception.ErrorHandler;
import com.quadevio.guanjiaxiaomei.ui.home.mvp.view.MyView;
import com.quadevio.guanjiaxiaomei.util.L;
import com.quadevio.guanjiaxiaomei.util.LoginUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * 我的presenter
 */

public class MyPresenter implements IPresenter {
    private CompositeSubscription mSubscriptions;
    private MyView mMyView;
    private MainModel mMainModle;
    private PerformanceModel mPerfModle;

    public MyPresenter(MyView view) {
        mMyView = view;
        mSubscriptions = new CompositeSubscription();
        mMainModle = new MainModel();
        mPerfModle = new PerformanceModel();
    }

    public void getMymenus() {
        Subscription subscription = mMainModle.getMyMenus().subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        if (mMyView != null) {
                            mMyView.showLoading();
                        }
                    }
                })
                .doOnTerminate(new Action0() {
                    // doOnTerminate also hides the indicator when the request fails; on success
                    // onCompleted below hides it again.
                    @Override
                    public void call() {
                        if (mMyView != null) {
                            mMyView.hideLoading();
                        }
                    }
                })
                .subscribe(new Subscriber<List<List<MenuVO>>>() {
                    @Override
                    public void onCompleted() {
                        if (mMyView != null) {
                            mMyView.hideLoading();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        ErrorHandler.handleError(mMyView, e);
                    }

                    @Override
                    public void onNext(List<List<MenuVO>> munuList) {
                        // Flattening: each group is preceded by a new MenuVO whose type is 1 and
                        // whose other fields keep their defaults. For example, groups [[a, b],
                        // [c]] become [m, a, b, m, c], where m is such a marker. An empty outer
                        // list gives the view an empty list.
                        ArrayList<MenuVO> array = new ArrayList<MenuVO>();

                        MenuVO vo;
                        for (List<MenuVO> lists : munuList) {
                            vo = new MenuVO();
                            vo.type = 1;
                            array.add(vo);
                            array.addAll(lists);
                        }
                        if (mMyView != null) {
                            mMyView.getMenus(array);
                        }
                    }
                });
        // A null composite is not recreated here, unlike in getCornerMark, so in that case the
        // subscription is not tracked.
        if (mSubscriptions != null) {
            mSubscriptions.add(subscription);
        }
    }

    /**
     * 获取我的排行回调
     */
    public void getMySort() {
        // Same request shape and loading handling as getMymenus, but the MySortVO is passed to the
        // view unchanged.
        Subscription subscription = mPerfModle.getMySort().subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        if (mMyView != null) {
                            mMyView.showLoading();
                        }
                    }
                })
                .doOnTerminate(new Action0() {
                    @Override
                    public void call() {
                        if (mMyView != null) {
                            mMyView.hideLoading();
                        }
                    }
                })
                .subscribe(new Subscriber<MySortVO>() {
                    @Override
                    public void onCompleted() {
                        if (mMyView != null) {
                            mMyView.hideLoading();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        ErrorHandler.handleError(mMyView, e);
                    }

                    @Override
                    public void onNext(MySortVO sortVO) {
                        if (mMyView != null) {
                            mMyView.getSort(sortVO);
                        }
                    }
                });
        if (mSubscriptions != null) {
            mSubscriptions.add(subscription);
        }
    }

    public void getCornerMark() {
        Subscription subscription = mMainModle.getCornerMark(LoginUtils.getInstance().getZoneId())
                .subscribeOn(Schedulers.io())
                .throttleFirst(600, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .doOnError(new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        L.e(throwable.toString());
                    }
                })
                .doOnSubscribe(new Action0() {
                    // Unlike MainPresenter's corner-mark request, this one shows the loading
                    // indicator while it runs.
                    @Override
                    public void call() {
                        if (mMyView != null) {
                            mMyView.showLoading();
                        }
                    }
                })
                .doOnTerminate(new Action0() {
                    @Override
                    public void call() {
                        if (mMyView != null) {
                            mMyView.hideLoading();
                        }
                    }
                })
                .subscribe(new Subscriber<MarkVO>() {
                    @Override
                    public void onCompleted() {
                        if (mMyView != null) {
                            mMyView.hideLoading();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (mMyView != null) {
                            ErrorHandler.handleError(mMyView, e);
                        }
                    }

                    @Override
                    public void onNext(MarkVO markVO) {
                        // The MarkVO reaches this view through getMyDot rather than getCornerMark.
                        mMyView.getMyDot(markVO);
                    }

                });
        if (mSubscriptions == null) {
            mSubscriptions = new CompositeSubscription();
        }
        mSubscriptions.add(subscription);
    }

    @Override
    public void onDestroy() {
        // Unsubscribing stops results from reaching the view. The composite stays unsubscribed, so
        // a request started later is cancelled as soon as it is added.
        if (mSubscriptions != null && !mSubscriptions.isUnsubscribed()) {
            mSubscriptions.unsubscribe();
        }
    }
}

/*
 * Serves the main screen. getCornerMark fetches the corner-mark data (MarkVO) for the current
 * zone, and changeZone asks ZoneModel to switch to another zone. Both run on an io thread and
 * deliver to MainView on the main thread, and their subscriptions are held in mSubscriptions until
 * onDestroy.
 */
package com.quadevio.guanjiaxiaomei.ui.home.mvp;

import com.quadevio.guanjiaxiaomei.data.base.IPresenter;
import com.quadevio.guanjiaxiaomei.data.entitys.address.ZoneVO;
import com.quadevio.guanjiaxiaomei.data.entitys.home.MarkVO;
import com.quadevio.guanjiaxiaomei.data.model.MainModel;
import com.quadevio.guanjiaxiaomei.data.model.ZoneModel;
import com.quadevio.guanjiaxiaomei.data.okhttp.exception.ErrorHandler;
import com.quadevio.guanjiaxiaomei.ui.home.mvp.view.MainView;
import com.quadevio.guanjiaxiaomei.util.L;
import com.quadevio.guanjiaxiaomei.util.LoginUtils;

import java.util.concurrent.TimeUnit;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class MainPresenter implements IPresenter {
    private CompositeSubscription mSubscriptions;
    private MainView mMainView;
    private MainModel mMainModel;
    private ZoneModel mZoneModle;
    public MainPresenter(MainView mainView) {
        mMainView=mainView;
        mSubscriptions=new CompositeSubscription();
        mMainModel=new MainModel();
        mZoneModle=new ZoneModel();
    }

    public void getCornerMark() {
        // throttleFirst passes the first item and drops any others within the next 600 ms, then
        // does the same over 500 ms on the main thread. For example, items at 0, 300 and 700 ms
        // let through 0 and 700 and drop 300.
        Subscription subscription = mMainModel.getCornerMark(LoginUtils.getInstance().getZoneId())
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
                .subscribe(new Subscriber<MarkVO>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (mMainView!=null) {
                            ErrorHandler.handleError(mMainView, e);
                        }
                    }

                    @Override
                    public void onNext(MarkVO markVO) {
                        mMainView.getCornerMark(markVO);
                    }

                });
        if (mSubscriptions==null) {
            mSubscriptions=new CompositeSubscription();
        }
        mSubscriptions.add(subscription);
    }

    /**
     * res takes no part in the request; it is handed back unchanged to the view together with the
     * ZoneVO.
     */
    public void changeZone(int zoneId, final String[] res) {
        Subscription sb = mZoneModle.changeZone(zoneId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnError(new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        L.e(throwable.toString());
                    }
                })
                .subscribe(new Subscriber<ZoneVO>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        ErrorHandler.handleError(mMainView, e);
                    }

                    @Override
                    public void onNext(ZoneVO zoneVO) {
                        mMainView.getChangeResult(zoneVO,res);
                    }
                });

        // Unlike getCornerMark, a null composite is not recreated here, so in that case the
        // subscription is not tracked.
        if (mSubscriptions != null) {
            mSubscriptions.add(sb);
        }
    }

    @Override
    public void onDestroy() {
        // After this, the composite stays unsubscribed, so a request started later is cancelled as
        // soon as it is added.
        if (mSubscriptions!=null && !mSubscriptions.isUnsubscribed()) {
            mSubscriptions.unsubscribe();
        }
    }
}

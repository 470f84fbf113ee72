/*
 * Drives the park management list screen through three independent ParkModel requests: a summary
 * count, a filtered park list and a zone's add-action menu. Each runs on the io scheduler, shows
 * loading on subscribe, hides it on termination and hands its result to a matching ParkListView
 * callback on the main thread. All three are added to one CompositeSubscription, so onDestroy
 * cancels whichever are still pending. The requests are not chained, so callbacks can arrive in
 * any order. Any one of them may hide loading while another is still running.
 */
package com.quadevio.guanjiaxiaomei.ui.charge.park.comm.mvp;

import com.quadevio.guanjiaxiaomei.data.base.IPresenter;
import com.quadevio.guanjiaxiaomei.data.entitys.home.MenuVO;
import com.quadevio.guanjiaxiaomei.data.entitys.park.ParkCountVO;
import com.quadevio.guanjiaxiaomei.data.entitys.park.ParkListVO;
import com.quadevio.guanjiaxiaomei.data.model.ParkModel;
import com.quadevio.guanjiaxiaomei.data.okhttp.exception.ErrorHandler;

import java.util.List;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class ParkManagerListPresenter implements IPresenter {
    /**
     * Shared by all three requests. None of them clears it, and each callback checks it for null
     * before use.
     */
    private ParkListView mParkListView;
    private CompositeSubscription mSubscriptions;
    private ParkModel mParkModel;

    public ParkManagerListPresenter(ParkListView parkListView) {
        mParkListView = parkListView;
        mSubscriptions = new CompositeSubscription();
        mParkModel = new ParkModel();
    }

    /**
     * Takes no arguments and delivers the count through getParkCount. On success, hideLoading is
     * reached twice: once from doOnTerminate and once from onCompleted.
     */
    public void getParkCount() {
        Subscription sb = mParkModel.getParkCount()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        if (mParkListView != null) {
                            mParkListView.showLoading();
                        }
                    }
                })
                .doOnTerminate(new Action0() {
                    @Override
                    public void call() {
                        if (mParkListView != null) {
                            mParkListView.hideLoading();
                        }
                    }
                })
                .subscribe(new Subscriber<ParkCountVO>() {
                    @Override
                    public void onCompleted() {
                        if (mParkListView != null) {
                            mParkListView.hideLoading();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        ErrorHandler.handleError(mParkListView, e);
                    }

                    @Override
                    public void onNext(ParkCountVO parkCount) {
                        if (mParkListView != null) {
                            mParkListView.getParkCount(parkCount);
                        }
                    }
                });
        if (mSubscriptions != null) {
            mSubscriptions.add(sb);
        }
    }

    /**
     * keyWords, operationType and status go unchanged to ParkModel.getParkList. Calling this again
     * while an earlier call is pending keeps both active, and the view receives whichever list
     * arrives last.
     */
    public void getParkList(String keyWords, int operationType, int status) {
        Subscription sb = mParkModel.getParkList(keyWords, operationType, status)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        if (mParkListView != null) {
                            mParkListView.showLoading();
                        }
                    }
                })
                .doOnTerminate(new Action0() {
                    @Override
                    public void call() {
                        if (mParkListView != null) {
                            mParkListView.hideLoading();
                        }
                    }
                })
                .subscribe(new Subscriber<List<ParkListVO>>() {
                    @Override
                    public void onCompleted() {
                        if (mParkListView != null) {
                            mParkListView.hideLoading();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        ErrorHandler.handleError(mParkListView, e);
                    }

                    @Override
                    public void onNext(List<ParkListVO> parkList) {
                        if (mParkListView != null) {
                            mParkListView.getParkList(parkList);
                        }
                    }
                });
        if (mSubscriptions != null) {
            mSubscriptions.add(sb);
        }
    }

    /**
     * zoneId is forwarded as is to ParkModel.getParkAddMenuList. The emitted menu list goes to
     * getAddMenuList without filtering.
     */
    public void getParkAddMenuList(int zoneId) {
        Subscription sb = mParkModel.getParkAddMenuList(zoneId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        if (mParkListView != null) {
                            mParkListView.showLoading();
                        }
                    }
                })
                .doOnTerminate(new Action0() {
                    @Override
                    public void call() {
                        if (mParkListView != null) {
                            mParkListView.hideLoading();
                        }
                    }
                })
                .subscribe(new Subscriber<List<MenuVO>>() {
                    @Override
                    public void onCompleted() {
                        if (mParkListView != null) {
                            mParkListView.hideLoading();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        ErrorHandler.handleError(mParkListView, e);
                    }

                    @Override
                    public void onNext(List<MenuVO> menuVOs) {
                        if (mParkListView != null) {
                            mParkListView.getAddMenuList(menuVOs);
                        }
                    }
                });
        if (mSubscriptions != null) {
            mSubscriptions.add(sb);
        }
    }

    @Override
    public void onDestroy() {
        // Cancels all three kinds of request at once. The isUnsubscribed guard makes repeated
        // calls harmless.
        if (mSubscriptions != null && !mSubscriptions.isUnsubscribed()) {
            mSubscriptions.unsubscribe();
        }
    }
}

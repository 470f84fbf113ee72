/*
 * Presenter for the web screen. Four request methods each take an Observable from WebModel or
 * ResidentModel, subscribe on the io scheduler, observe on the Android main thread and pass the
 * result to WebHtmlView. The three WebModel calls share one shape: showLoading at subscription,
 * hideLoading at termination, and a doOnError action before ErrorHandler handles the failure.
 * Every subscription goes into one CompositeSubscription, so onDestroy must run when the view goes
 * away to stop callbacks into it.
 */
package com.quadevio.guanjiaxiaomei.ui.web.mvp;

import com.quadevio.guanjiaxiaomei.data.base.IPresenter;
import com.quadevio.guanjiaxiaomei.data.entitys.address.YuanListVo;
import com.quadevio.guanjiaxiaomei.data.entitys.address.ZoneVO;
import com.quadevio.guanjiaxiaomei.data.model.ResidentModel;
import com.quadevio.guanjiaxiaomei.data.model.WebModel;
import com.quadevio.guanjiaxiaomei.data.okhttp.exception.ErrorHandler;
import com.quadevio.guanjiaxiaomei.util.L;
import com.quadevio.guanjiaxiaomei.util.LoginUtils;

import java.util.ArrayList;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class WebPresenter implements IPresenter {
    private WebHtmlView mWebView;
    /**
     * Holds every pending request so onDestroy can cancel them together. Once it is unsubscribed,
     * anything added later is cancelled on the spot.
     */
    private CompositeSubscription mSubscriptions;
    private WebModel mWebModel;
    /**
     * Used only by getIsHaveYuan; the other three requests go through mWebModel.
     */
    private ResidentModel mYuanModle;


    public WebPresenter(WebHtmlView view) {
        this.mWebView = view;
        mSubscriptions = new CompositeSubscription();
        mWebModel = new WebModel();
        mYuanModle = new ResidentModel();
    }

    public void getZoneList() {
        Subscription sb = mWebModel.getZoneList()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnError(new Action1<Throwable>() {
                    // These operators sit after observeOn, so they run on the main thread. On
                    // failure the order is this action, then hideLoading from doOnTerminate, then
                    // ErrorHandler in onError.
                    @Override
                    public void call(Throwable throwable) {
                        L.e(throwable.toString());
                    }
                })
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        // Runs on the thread that called getZoneList, because subscribeOn sits
                        // upstream of doOnSubscribe. The loading state therefore shows before the
                        // io work is scheduled.
                        if (mWebView != null) {
                            mWebView.showLoading();
                        }
                    }
                }).doOnTerminate(new Action0() {
                    @Override
                    public void call() {
                        // Fires on both completion and error, before the subscriber's own
                        // onCompleted or onError runs.
                        if (mWebView != null) {
                            mWebView.hideLoading();
                        }
                    }
                })
                .subscribe(new Subscriber<ArrayList<ZoneVO>>() {
                    @Override
                    public void onCompleted() {
                        // On success hideLoading runs twice, first from doOnTerminate and then
                        // here, so the view must accept repeated calls.
                        if (mWebView != null) {
                            mWebView.hideLoading();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        ErrorHandler.handleError(mWebView, e);
                    }

                    @Override
                    public void onNext(ArrayList<ZoneVO> userZoneVOs) {
                        mWebView.getZoneList(userZoneVOs);
                    }
                });
        if (mSubscriptions != null) {
            mSubscriptions.add(sb);
        }
    }

    /**
     * Asks WebModel to switch to targetZoneId and passes the returned ZoneVO to getChangeResult.
     * Loading and error handling run in the same order as in getZoneList.
     */
    public void changeZoneByDayControl(int targetZoneId) {
        Subscription sb = mWebModel.changeZoneByDayControl(targetZoneId)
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
                        if (mWebView != null) {
                            mWebView.showLoading();
                        }
                    }
                }).doOnTerminate(new Action0() {
                    @Override
                    public void call() {
                        if (mWebView != null) {
                            mWebView.hideLoading();
                        }
                    }
                })
                .subscribe(new Subscriber<ZoneVO>() {
                    @Override
                    public void onCompleted() {
                        if (mWebView != null) {
                            mWebView.hideLoading();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        ErrorHandler.handleError(mWebView, e);
                    }

                    @Override
                    public void onNext(ZoneVO zoneVO) {
                        mWebView.getChangeResult(zoneVO);
                    }
                });
        if (mSubscriptions != null) {
            mSubscriptions.add(sb);
        }
    }

    /**
     * 判断是否有切换区域按钮
     */
    public void showChangeZoneBtn() {
        Subscription sb = mWebModel.showChangeZoneBtn()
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
                        if (mWebView != null) {
                            mWebView.showLoading();
                        }
                    }
                }).doOnTerminate(new Action0() {
                    @Override
                    public void call() {
                        if (mWebView != null) {
                            mWebView.hideLoading();
                        }
                    }
                })
                .subscribe(new Subscriber<Boolean>() {
                    @Override
                    public void onCompleted() {
                        if (mWebView != null) {
                            mWebView.hideLoading();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        ErrorHandler.handleError(mWebView, e);
                    }

                    @Override
                    public void onNext(Boolean result) {
                        L.e(result.toString());
                        mWebView.hasShowChangeZone(result);
                    }
                });
        if (mSubscriptions != null) {
            mSubscriptions.add(sb);
        }
    }

    /**
     * Reads the zone id from LoginUtils at the moment of the call and asks ResidentModel for that
     * zone's YuanListVo. Because onCompleted is empty, hideLoading runs only once, from
     * doOnTerminate.
     */
    public void getIsHaveYuan() {
        Subscription su = mYuanModle.getIsHaveYuan(LoginUtils.getInstance().getZoneId())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        mWebView.showLoading();
                    }
                })
                .doOnTerminate(new Action0() {
                    @Override
                    public void call() {
                        mWebView.hideLoading();
                    }
                }).subscribe(new Subscriber<YuanListVo>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        ErrorHandler.handleError(mWebView, e);
                    }

                    @Override
                    public void onNext(YuanListVo yuanVos) {
                        // The YuanListVo goes to the view as received; a failure skips this and
                        // reaches ErrorHandler instead.
                        mWebView.getYuanList(yuanVos);
                    }
                });
        mSubscriptions.add(su);
    }


    @Override
    public void onDestroy() {
        // The isUnsubscribed check turns a second onDestroy into a no-op. After the first call,
        // the composite unsubscribes any request added to it.
        if (mSubscriptions != null && !mSubscriptions.isUnsubscribed()) {
            mSubscriptions.unsubscribe();
        }
    }
}

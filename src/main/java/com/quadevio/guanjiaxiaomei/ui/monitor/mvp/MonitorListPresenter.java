/*
 * Loads monitor data for the current zone and hands the results to a MonitorListView. init and
 * getCameraList each build the same pipeline: a MonitorModel request keyed by the zone id from
 * LoginUtils runs on the io scheduler and delivers on the Android main thread. The pipeline turns
 * the view's loading state on and off around the call, passes each value to the view and sends
 * failures to ErrorHandler. Each resulting Subscription goes into one shared
 * CompositeSubscription, so onDestroy can cancel every request still running at once.
 */
package com.quadevio.guanjiaxiaomei.ui.monitor.mvp;

import com.quadevio.guanjiaxiaomei.data.base.IPresenter;
import com.quadevio.guanjiaxiaomei.data.entitys.base.Page;
import com.quadevio.guanjiaxiaomei.data.entitys.monitor.CameraVO;
import com.quadevio.guanjiaxiaomei.data.entitys.monitor.MonitorInitVO;
import com.quadevio.guanjiaxiaomei.data.model.MonitorModel;
import com.quadevio.guanjiaxiaomei.data.okhttp.exception.ErrorHandler;
import com.quadevio.guanjiaxiaomei.ui.monitor.mvp.view.MonitorListView;
import com.quadevio.guanjiaxiaomei.util.L;
import com.quadevio.guanjiaxiaomei.util.LoginUtils;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * 监控列表
 **/

public class MonitorListPresenter implements IPresenter {

    /**
     * Receives loading state, results and errors; the loading calls check it for null before use.
     */
    private MonitorListView mListView;
    /**
     * Holds the subscription of every request so they can be cancelled together; once it is
     * unsubscribed, any subscription added to it later is unsubscribed at once.
     */
    private CompositeSubscription mSubscriptions;


    private MonitorModel mMonitorModel;

    public MonitorListPresenter(MonitorListView listView) {
        mListView = listView;
        mSubscriptions = new CompositeSubscription();

        mMonitorModel = new MonitorModel();
    }

    public void init(){
        // The zone id is read each time init is called, so the request uses whatever zone
        // LoginUtils holds at that moment.
        Subscription sb = mMonitorModel.init(LoginUtils.getInstance().getZoneId())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnError(new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        L.e(throwable.toString());
                    }
                }).doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        if (mListView != null){
                            mListView.showLoading();
                        }
                    }
                }).doOnTerminate(new Action0() {
                    @Override
                    public void call() {
                        if (mListView != null){
                            mListView.hideLoading();
                        }
                    }
                })
                .subscribe(new Subscriber<MonitorInitVO>() {
                    @Override
                    public void onCompleted() {
                        if (mListView != null){
                            mListView.hideLoading();
                        }
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        // Hands the view and the throwable to ErrorHandler.
                        ErrorHandler.handleError(mListView,throwable);
                    }

                    @Override
                    public void onNext(MonitorInitVO monitorInitVO) {
                        mListView.monitorInit(monitorInitVO);
                    }
                });
        if (mSubscriptions != null){
            mSubscriptions.add(sb);
        }
    }

    /**
     * Same pipeline as init, but for one page of cameras: pageNum goes to the model unchanged and
     * the page arrives in the view's getCameraList.
     */
    public void getCameraList(int pageNum){
        Subscription sb = mMonitorModel.getCameraList(LoginUtils.getInstance().getZoneId(),pageNum)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnError(new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        L.e(throwable.toString());
                    }
                }).doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        if (mListView != null){
                            mListView.showLoading();
                        }
                    }
                }).doOnTerminate(new Action0() {
                    @Override
                    public void call() {
                        if (mListView != null){
                            mListView.hideLoading();
                        }
                    }
                })
                .subscribe(new Subscriber<Page<CameraVO>>() {
                    @Override
                    public void onCompleted() {
                        if (mListView != null){
                            mListView.hideLoading();
                        }
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        ErrorHandler.handleError(mListView,throwable);
                    }

                    @Override
                    public void onNext(Page<CameraVO> cameraVOPage) {
                        mListView.getCameraList(cameraVOPage);
                    }
                });
        if (mSubscriptions != null){
            mSubscriptions.add(sb);
        }
    }

    @Override
    public void onDestroy() {
        // The guard skips a second unsubscribe when onDestroy runs again.
        if(mSubscriptions != null && !mSubscriptions.isUnsubscribed()){
            mSubscriptions.unsubscribe();
        }
    }
}

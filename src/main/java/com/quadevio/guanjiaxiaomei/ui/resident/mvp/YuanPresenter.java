/*
 * Calls getIsHaveYuan on ResidentModel for a given zone id and passes the YuanListVo result to a
 * view. The call runs on an IO thread, and the result or error is delivered on the Android main
 * thread. The view's loading state is shown when the request is subscribed and hidden when it
 * ends. The subscription is kept in a CompositeSubscription that onDestroy cancels.
 */
package com.quadevio.guanjiaxiaomei.ui.resident.mvp;

import com.quadevio.guanjiaxiaomei.data.base.IPresenter;
import com.quadevio.guanjiaxiaomei.data.entitys.address.YuanListVo;
import com.quadevio.guanjiaxiaomei.data.model.ResidentModel;
import com.quadevio.guanjiaxiaomei.data.okhttp.exception.ErrorHandler;
import com.quadevio.guanjiaxiaomei.ui.resident.mvp.view.YuanView;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * Description: zone block
 */
public class YuanPresenter implements IPresenter {

    private YuanView mYuanView;
    private CompositeSubscription mSubscriptions;
    private ResidentModel mYuanModle;
    /**
     * 区域列表构造
     * @param yuanView
     */
    public YuanPresenter(YuanView yuanView){
        this.mYuanView = yuanView;
        mSubscriptions = new CompositeSubscription();
        mYuanModle = new ResidentModel();
    }

    /**
     * 获取是否有苑
     * @param zoneId
     */
    public void getIsHaveYuan(int zoneId){
        // The zone id comes from the caller rather than from LoginUtils, and each call starts a
        // separate request.
        Subscription su = mYuanModle.getIsHaveYuan(zoneId).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
              .doOnSubscribe(new Action0() {
                  @Override
                  public void call() {
                      mYuanView.showLoading();
                  }
              }).doOnTerminate(new Action0() {
                  @Override
                  public void call() {
                      // This is the only place loading is hidden for this request, covering both
                      // success and error, because onCompleted below is empty.
                      mYuanView.hideLoading();
                  }
              }).subscribe(new Subscriber<YuanListVo>() {
                  // Left empty because doOnTerminate has already cleared loading by the time this
                  // runs.
                  @Override
                  public void onCompleted() {

                  }

                  @Override
                  public void onError(Throwable e) {
                      // Errors go to the shared handler with this view, and getYuanList is not
                      // called in that case.
                      ErrorHandler.handleError(mYuanView, e);
                  }

                  @Override
                  public void onNext(YuanListVo yuanVos) {
                        // The whole YuanListVo is passed to getYuanList as is.
                        mYuanView.getYuanList(yuanVos);
                  }
              });
        mSubscriptions.add(su);
    }

    @Override
    public void onDestroy() {
        if (mSubscriptions != null) {
            // Cancels a request still running so that its result is not delivered to the view.
            mSubscriptions.unsubscribe();
        }
    }
}

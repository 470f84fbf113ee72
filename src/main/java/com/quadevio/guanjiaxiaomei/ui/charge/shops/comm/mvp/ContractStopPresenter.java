/*
 * Loads stop-date data through ShopsModel and hands it to a StopDateView. getStopDate runs the
 * request on an IO thread and delivers results on the main thread. It shows a loader when the
 * request is subscribed and hides it when the request terminates. The subscription is kept in a
 * composite that onDestroy cancels, so no callbacks reach the view after that.
 */
package com.quadevio.guanjiaxiaomei.ui.charge.shops.comm.mvp;

import com.quadevio.guanjiaxiaomei.data.base.IPresenter;
import com.quadevio.guanjiaxiaomei.data.entitys.store.StopDateVO;
import com.quadevio.guanjiaxiaomei.data.model.ShopsModel;
import com.quadevio.guanjiaxiaomei.data.okhttp.exception.ErrorHandler;
import com.quadevio.guanjiaxiaomei.ui.charge.shops.comm.mvp.view.StopDateView;

import java.util.Map;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class ContractStopPresenter implements IPresenter {

  private StopDateView mContractStopView;
  private CompositeSubscription mSubscriptions;
  private ShopsModel mShopsModel;

  public ContractStopPresenter(StopDateView contractStopView) {
    mContractStopView = contractStopView;
    mSubscriptions = new CompositeSubscription();
    mShopsModel = new ShopsModel();
  }

  public void getStopDate(Map<String, Integer> map) {
    Subscription sb = mShopsModel.getStopDate(map)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .doOnSubscribe(new Action0() {
          @Override
          public void call() {
            if (mContractStopView != null) {
              mContractStopView.showLoading();
            }
          }
        })
        .doOnTerminate(new Action0() {
          @Override
          public void call() {
            if (mContractStopView != null) {
              mContractStopView.hideLoading();
            }
          }
        })
        .subscribe(new Subscriber<StopDateVO>() {
          @Override
          public void onCompleted() {
            if (mContractStopView != null) {
              mContractStopView.hideLoading();
            }
          }

          @Override
          public void onError(Throwable e) {
            ErrorHandler.handleError(mContractStopView, e);
          }

          @Override
          public void onNext(StopDateVO stopDates) {
            if (mContractStopView != null) {
              // Each emitted StopDateVO is passed to the view unchanged, on the main thread.
              mContractStopView.getStopDate(stopDates);
            }
          }
        });
    if (mSubscriptions != null) {
      mSubscriptions.add(sb);
    }
  }

  @Override
  public void onDestroy() {
    // Unsubscribing the composite cancels every request added so far. A subscription added after
    // this point is unsubscribed as soon as it is added.
    if (mSubscriptions != null && !mSubscriptions.isUnsubscribed()) {
      mSubscriptions.unsubscribe();
    }
  }
}

/*
 * Fetches a page of shops for a type, page number and owed flag through ShopsModel and passes it
 * to a ShopManagerView. The call runs on an IO thread and results arrive on the main thread. A
 * loader is shown on subscribe and hidden on termination. Subscriptions collect in a composite
 * that onDestroy cancels, after which the model is dropped.
 */
package com.quadevio.guanjiaxiaomei.ui.charge.shops.comm.mvp;

import com.quadevio.guanjiaxiaomei.data.base.IPresenter;
import com.quadevio.guanjiaxiaomei.data.entitys.base.Page;
import com.quadevio.guanjiaxiaomei.data.entitys.store.ShopsItemsVO;
import com.quadevio.guanjiaxiaomei.data.model.ShopsModel;
import com.quadevio.guanjiaxiaomei.data.okhttp.exception.ErrorHandler;
import com.quadevio.guanjiaxiaomei.ui.charge.shops.comm.mvp.view.ShopManagerView;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class ShopManagerListPresenter implements IPresenter {

  private ShopManagerView mShopView;
  private CompositeSubscription mSubscriptions;
  private ShopsModel mShopsModel;

  public ShopManagerListPresenter(ShopManagerView shopManagerView) {
    mShopView = shopManagerView;
    mSubscriptions = new CompositeSubscription();
    mShopsModel = new ShopsModel();
  }

  public void getShopsList(String type, Integer pageNum, int isOwe) {
    // Becomes false once onDestroy has cleared mShopsModel, so calls after teardown start no
    // request.
    if (mShopsModel != null) {
      Subscription sb = mShopsModel.getShopsList(type, pageNum, isOwe)
          .subscribeOn(Schedulers.io())
          .observeOn(AndroidSchedulers.mainThread())
          .doOnSubscribe(new Action0() {
            @Override
            public void call() {
              if (mShopView != null) {
                mShopView.showLoading();
              }
            }
          })
          .doOnTerminate(new Action0() {
            @Override
            public void call() {
              if (mShopView != null) {
                mShopView.hideLoading();
              }
            }
          })
          .subscribe(new Subscriber<Page<ShopsItemsVO>>() {
            @Override
            public void onCompleted() {
              if (mShopView != null) {
                mShopView.hideLoading();
              }
            }

            @Override
            public void onError(Throwable e) {
              ErrorHandler.handleError(mShopView, e);
            }

            @Override
            public void onNext(Page<ShopsItemsVO> page) {
              if (mShopView != null) {
                // The whole Page is handed to the view unchanged.
                mShopView.getShopListByPage(page);
              }
            }
          });
      if (mSubscriptions != null) {
        mSubscriptions.add(sb);
      }
    }
  }

  @Override
  public void onDestroy() {
    if (mSubscriptions != null && !mSubscriptions.isUnsubscribed()) {
      mSubscriptions.unsubscribe();
      // Only cleared while the composite is still active, so a second onDestroy changes nothing.
      mShopsModel = null;
    }
  }
}

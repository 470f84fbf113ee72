/*
 * Fetches the detailed bill list of one bill item for the logged-in zone. The request runs on the
 * io scheduler and the ChargeBillListVO is handed to the view on the main thread without a
 * response-code check. Thrown errors go to ErrorHandler, and onDestroy cancels the held
 * subscription.
 */
package com.quadevio.guanjiaxiaomei.ui.charge.charge.mvp;

import com.quadevio.guanjiaxiaomei.data.base.IPresenter;
import com.quadevio.guanjiaxiaomei.data.entitys.bill.ChargeBillListVO;
import com.quadevio.guanjiaxiaomei.data.okhttp.exception.ErrorHandler;
import com.quadevio.guanjiaxiaomei.data.repositry.ChargeDataSource;
import com.quadevio.guanjiaxiaomei.ui.charge.charge.mvp.view.BillListView;
import com.quadevio.guanjiaxiaomei.util.LoginUtils;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Presenter of the detailed bill list of one bill item.
 */
public class ChargeBillListPresenter implements IPresenter {
    private BillListView mView;
    /**
     * Holds the subscription of the latest getDetailBillList call. A new call overwrites the
     * reference.
     */
    private Subscription mSubscription;

    public ChargeBillListPresenter(BillListView view) {
        this.mView = view;
    }

    /**
     * isBundle, bizId and billIdStr are the item's own fields, sent as businessType, bizno and
     * bizItemId.
     */
    public void getDetailBillList(String isBundle, String bizId, String billIdStr, String title) {
        // The zone is read from LoginUtils at call time, so the list follows whichever zone is
        // logged in when the request starts. The other four arguments are forwarded unchanged.
        mSubscription = ChargeDataSource.getInstance()
                .getDetailBillList(LoginUtils.getInstance().getZoneId(), isBundle, bizId, billIdStr, title)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<ChargeBillListVO>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        ErrorHandler.handleError(mView, e);
                    }

                    @Override
                    public void onNext(ChargeBillListVO list) {
                        mView.getDetailBillList(list);
                    }
                });
    }

    @Override
    public void onDestroy() {
        // This is null until getDetailBillList has run once, so onDestroy before any request does
        // nothing.
        if (mSubscription != null) {
            mSubscription.unsubscribe();
        }
    }
}

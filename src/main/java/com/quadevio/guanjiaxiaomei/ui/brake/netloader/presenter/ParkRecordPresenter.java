/*
 * Loads pages of parking records through ParkRecordModel and hands each page to ParkRecordView.
 * The request runs on the IO scheduler and the Result is handled on the main thread. A code of
 * "111111" sends the page to showRecord, and any other code, or an error, goes to showError. Each
 * subscription is kept so onDestroy can cancel any load still running.
 */
package com.quadevio.guanjiaxiaomei.ui.brake.netloader.presenter;

import com.quadevio.guanjiaxiaomei.data.base.IPresenter;
import com.quadevio.guanjiaxiaomei.data.okhttp.engin.Result;
import com.quadevio.guanjiaxiaomei.ui.brake.model.ParkRecordListBean;
import com.quadevio.guanjiaxiaomei.ui.brake.netloader.mvp.ParkRecordModel;
import com.quadevio.guanjiaxiaomei.ui.brake.netloader.view.ParkRecordView;

import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class ParkRecordPresenter implements IPresenter {
    private ParkRecordView mView;
    private CompositeSubscription mSubscriptions;
    private ParkRecordModel mModel;

    public ParkRecordPresenter(ParkRecordView view) {
        this.mView = view;
        mSubscriptions = new CompositeSubscription();
        this.mModel = new ParkRecordModel();
    }

    /**
     * pageNum and pageSize go straight to the model's getRecord; each call sends one request, and
     * no page state is kept here.
     */
    public void getRecordList(Integer pageNum, Integer pageSize) {
        Subscription s = mModel.getRecord(pageNum, pageSize)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Result<ParkRecordListBean>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Errors without a server Result are reported with an empty code.
                        mView.showError("", e.getMessage());
                    }

                    @Override
                    public void onNext(Result<ParkRecordListBean> paymentDataBeanResult) {
                        // Each page replaces nothing here; the view gets the ParkRecordListBean as
                        // received and decides whether to append or replace.
                        if (paymentDataBeanResult.code.equals("111111")) {
                            mView.showRecord(paymentDataBeanResult.data);
                        } else {
                            mView.showError(paymentDataBeanResult.code, paymentDataBeanResult.msg);
                        }
                    }
                });
        if (mSubscriptions != null) {
            mSubscriptions.add(s);
        }
    }

    @Override
    public void onDestroy() {
        // Guarded by isUnsubscribed, so a repeated onDestroy does nothing.
        if (mSubscriptions != null && !mSubscriptions.isUnsubscribed()) {
            mSubscriptions.unsubscribe();
        }
    }
}

/*
 * Fetches one parking record's details through ParkInfoModel and shows them in ParkInfoView. The
 * request runs on the IO scheduler and its Result is handled on the main thread. A code of
 * "111111" passes the detail object to showParkInfoDetail, and any other code, or an error, goes
 * to showError. The subscription is tracked so onDestroy can cancel it.
 */
package com.quadevio.guanjiaxiaomei.ui.brake.netloader.presenter;

import com.quadevio.guanjiaxiaomei.data.base.IPresenter;
import com.quadevio.guanjiaxiaomei.data.okhttp.engin.Result;
import com.quadevio.guanjiaxiaomei.ui.brake.model.ParkInfoDetailDO;
import com.quadevio.guanjiaxiaomei.ui.brake.netloader.mvp.ParkInfoModel;
import com.quadevio.guanjiaxiaomei.ui.brake.netloader.view.ParkInfoView;

import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class ParkInfoPresenter implements IPresenter {
    private ParkInfoView mView;
    private CompositeSubscription mSubscriptions;
    private ParkInfoModel mModel;

    public ParkInfoPresenter(ParkInfoView view) {
        this.mView = view;
        mSubscriptions = new CompositeSubscription();
        this.mModel = new ParkInfoModel();
    }

    /**
     * Both id and parkingType go to the model unchanged; the pair picks which detail record comes
     * back.
     */
    public void getParkInfo(Integer id, Integer parkingType) {
        Subscription s = mModel.getParkInfo(id, parkingType)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Result<ParkInfoDetailDO>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // An empty code marks a failure that produced no server Result.
                        mView.showError("", e.getMessage());
                    }

                    @Override
                    public void onNext(Result<ParkInfoDetailDO> parkInfoDetailDOResult) {
                        // code must be non-null; a matching code passes data as-is, even if it is
                        // null.
                        if (parkInfoDetailDOResult.code.equals("111111")) {
                            mView.showParkInfoDetail(parkInfoDetailDOResult.data);
                        } else {
                            mView.showError(parkInfoDetailDOResult.code, parkInfoDetailDOResult.msg);
                        }
                    }
                });

        if (mSubscriptions != null) {
            mSubscriptions.add(s);
        }
    }

    @Override
    public void onDestroy() {
        // After this runs, a getParkInfo call subscribes but is unsubscribed at once when added,
        // so the view gets no callback.
        if (mSubscriptions != null && !mSubscriptions.isUnsubscribed()) {
            mSubscriptions.unsubscribe();
        }
    }
}

/*
 * Sends edit and withdraw requests for parking records and reports each outcome to a view. It
 * reuses AddParkView and AddParkModel from the add flow. Each method runs its model Observable on
 * the IO scheduler and handles the Result on the main thread. A code equal to "111111" triggers
 * that method's success callback, and every other code or error goes to showError. onDestroy
 * cancels all the tracked requests together.
 */
package com.quadevio.guanjiaxiaomei.ui.brake.netloader.presenter;

import com.quadevio.guanjiaxiaomei.data.base.IPresenter;
import com.quadevio.guanjiaxiaomei.data.okhttp.engin.Result;
import com.quadevio.guanjiaxiaomei.ui.brake.netloader.mvp.AddParkModel;
import com.quadevio.guanjiaxiaomei.ui.brake.netloader.view.AddParkView;

import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class EditParkPresenter implements IPresenter {

    /**
     * The view type is shared with AddParkPresenter, so it must also offer editSuccess and
     * withDrawSuccess.
     */
    private AddParkView mView;
    private CompositeSubscription mSubscriptions;
    private AddParkModel mModel;

    public EditParkPresenter(AddParkView view) {
        this.mView = view;
        mSubscriptions = new CompositeSubscription();
        this.mModel = new AddParkModel();
    }

    /**
     * Updates an owner park; rentRemark and sellRemark are passed on after houseInfoId, and
     * success reports editSuccess with no data.
     */
    public void editPark(Integer publicId, Integer publicZoneId, String publicContact,
                         String publicContactMobile, Integer publicLastOperator,
                         Integer publicParkingType,  String publicCar, String ownerType,
                         Integer houseInfoId, String rentRemark, String sellRemark) {
        Subscription s = mModel.editPark(publicId, publicZoneId, publicContact, publicContactMobile
                , publicLastOperator, publicParkingType,  publicCar, ownerType,
                houseInfoId, rentRemark, sellRemark)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Result>() {
                    // Nothing happens on completion, so the view only learns of results through
                    // onNext or onError.
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // An empty code marks a local or transport failure, as opposed to a code
                        // returned by the server.
                        mView.showError("", e.getMessage());
                    }

                    @Override
                    public void onNext(Result result) {
                        if (result.code.equals("111111")) {
                            mView.editSuccess();
                        } else {
                            mView.showError(result.code, result.msg);
                        }
                    }
                });
        if (mSubscriptions != null) {
            mSubscriptions.add(s);
        }
    }

    /**
     * Updates a temporary park; it takes no owner, house or remark fields, and it reports through
     * the same editSuccess callback as editPark.
     */
    public void editTemPark(Integer publicId, Integer publicZoneId, String publicContact,
                            String publicContactMobile,
                            Integer publicLastOperator, Integer publicParkingType, String publicCar) {
        Subscription s = mModel.editTemPark(publicId, publicZoneId, publicContact, publicContactMobile
                        , publicLastOperator, publicParkingType,  publicCar)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Result>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        mView.showError("", e.getMessage());
                    }

                    @Override
                    public void onNext(Result result) {
                        if (result.code.equals("111111")) {
                            mView.editSuccess();
                        } else {
                            mView.showError(result.code, result.msg);
                        }
                    }
                });
        if (mSubscriptions != null) {
            mSubscriptions.add(s);
        }
    }

    /**
     * Withdraws a temporary park using only its ids, operator and parking type, with no contact or
     * car fields.
     */
    public void withDrawTemPark(Integer publicId, Integer publicZoneId, Integer publicLastOperator, Integer publicParkingType) {
        Subscription s = mModel.withDrawTemPark(publicId, publicZoneId, publicLastOperator, publicParkingType)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Result>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        mView.showError("", e.getMessage());
                    }

                    @Override
                    public void onNext(Result result) {
                        if (result.code.equals("111111")) {
                            // withDrawSuccess takes no arguments; the response data is ignored.
                            mView.withDrawSuccess();
                        } else {
                            mView.showError(result.code, result.msg);
                        }
                    }
                });
        if (mSubscriptions != null) {
            mSubscriptions.add(s);
        }
    }

    @Override
    public void onDestroy() {
        // Unsubscribing the composite also cancels any edit still running, and later additions to
        // it are unsubscribed at once.
        if (mSubscriptions != null && !mSubscriptions.isUnsubscribed()) {
            mSubscriptions.unsubscribe();
        }
    }
}

/*
 * Sends parking-space requests for the add screen and reports each outcome to AddParkView. Each
 * public method gets an Observable from AddParkModel, runs it on the RxJava IO scheduler and
 * handles the result on the Android main thread. Every response goes through the same check: a
 * Result whose code equals "111111" sends its data, or a bare success signal, to the view. Any
 * other code, and any thrown error, becomes a showError call. All subscriptions go into one
 * CompositeSubscription, so onDestroy can cancel every request still running.
 */
package com.quadevio.guanjiaxiaomei.ui.brake.netloader.presenter;

import com.quadevio.guanjiaxiaomei.data.base.IPresenter;
import com.quadevio.guanjiaxiaomei.data.okhttp.engin.Result;
import com.quadevio.guanjiaxiaomei.ui.brake.model.HouseCarItemDO;
import com.quadevio.guanjiaxiaomei.ui.brake.netloader.mvp.AddParkModel;
import com.quadevio.guanjiaxiaomei.ui.brake.netloader.view.AddParkView;

import java.util.List;

import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class AddParkPresenter implements IPresenter {
    private AddParkView mView;
    /**
     * Collects each request's Subscription; once onDestroy unsubscribes it, RxJava unsubscribes
     * anything added later straight away, so a request made after teardown never calls the view.
     */
    private CompositeSubscription mSubscriptions;
    private AddParkModel mModel;

    public AddParkPresenter(AddParkView view) {
        this.mView = view;
        mSubscriptions = new CompositeSubscription();
        this.mModel = new AddParkModel();
    }


    /**
     * Loads the parks for one zone; zoneCode goes to the model unchanged and the list reaches
     * getAllPark as received, with no filtering or copying.
     */
    public void getHouseAllPark(Integer zoneCode) {
        // The network call runs on the IO scheduler so the UI thread never blocks, and results
        // come back on the main thread because the view touches widgets.
        Subscription s = mModel.getHouseAllPark(zoneCode)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Result<List<HouseCarItemDO>>>() {
                    // Completion calls nothing on the view, so the view hears only through onNext
                    // or onError.
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Failures before any Result arrives carry an empty code, which sets them
                        // apart from codes sent by the server; getMessage() can be null.
                        mView.showError("", e.getMessage());
                    }

                    @Override
                    public void onNext(Result<List<HouseCarItemDO>> listResult) {
                        // code is dereferenced before the comparison, so every response must carry
                        // a non-null code.
                        if (listResult.code.equals("111111")) {
                            mView.getAllPark(listResult.data);
                        } else {
                            mView.showError(listResult.code, listResult.msg);
                        }
                    }
                });
        // Registering the subscription is what lets onDestroy cancel this request.
        if (mSubscriptions != null) {
            mSubscriptions.add(s);
        }
    }

    /**
     * Submits a park with its contact, car and house details; the nine arguments reach the model
     * in the same order, and only a payload-free addSuccess is reported.
     */
    public void addPark(Integer publicId, Integer publicZoneId, String publicContact,
                        String publicContactMobile, Integer publicLastOperator,
                        Integer publicParkingType,  String publicCar, String ownerType,
                        Integer houseInfoId) {
        Subscription s = mModel.addPark(publicId, publicZoneId, publicContact, publicContactMobile
                                        , publicLastOperator, publicParkingType,  publicCar, ownerType,
                                        houseInfoId)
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
                            mView.addSuccess();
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
     * Temporary-park variant: it takes no publicId, adds temporaryObjId and temporaryObjType, and
     * reports through the same addSuccess callback as addPark, so the view can't tell the two
     * apart from the callback.
     */
    public void addTemPark(Integer publicZoneId, String publicContact, String publicContactMobile,
                           Integer publicLastOperator, Integer publicParkingType, String publicCar,
                           Integer temporaryObjId, String temporaryObjType) {
        Subscription s = mModel.addTemPark(publicZoneId, publicContact, publicContactMobile, publicLastOperator,
                                            publicParkingType,  publicCar, temporaryObjId, temporaryObjType)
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
                            mView.addSuccess();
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
     * Asks whether publicId already has parking and passes the answer to hasParking.
     */
    public void getHasParkingResult(Integer publicId) {
        Subscription s = mModel.getHasParkingResult(publicId)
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
                            // data is cast to Boolean, so a payload of any other type throws
                            // ClassCastException inside onNext.
                            mView.hasParking((Boolean) result.data);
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
        // The isUnsubscribed check keeps a second onDestroy from doing anything.
        if (mSubscriptions != null && !mSubscriptions.isUnsubscribed()) {
            mSubscriptions.unsubscribe();
        }
    }
}

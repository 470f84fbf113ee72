/*
 * Loads the product type list for the logged-in user's zone and gives it to a filter view.
 * getProductTypeList reads the zone id from LoginUtils when it is called, runs the model request
 * on an IO thread and delivers the list on the Android main thread. No loading indicator is shown.
 * The subscription is kept in a CompositeSubscription so that onDestroy can cancel it.
 */
package com.quadevio.guanjiaxiaomei.ui.resident.mvp;

import com.quadevio.guanjiaxiaomei.data.base.IPresenter;
import com.quadevio.guanjiaxiaomei.data.entitys.resident.ProTypeVO;
import com.quadevio.guanjiaxiaomei.data.model.ResidentModel;
import com.quadevio.guanjiaxiaomei.data.okhttp.exception.ErrorHandler;
import com.quadevio.guanjiaxiaomei.ui.resident.mvp.view.ResideFilterView;
import com.quadevio.guanjiaxiaomei.util.LoginUtils;

import java.util.List;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * Description: 住户房屋类型
 */
public class ResidentFilterPresenter implements IPresenter {
    private ResideFilterView mResidentView;
    private CompositeSubscription mSubscriptions;
    private ResidentModel mYuanModle;

    public ResidentFilterPresenter(ResideFilterView residentView){
        this.mResidentView = residentView;
        mSubscriptions = new CompositeSubscription();
        mYuanModle = new ResidentModel();
    }

    /**
     * 获取房屋类型
     */
    public void getProductTypeList(){
        // The zone id is read as the request is built, so a zone change after this call does not
        // affect a request already sent.
        Subscription su = mYuanModle.getProductTypeList(LoginUtils.getInstance()
                .getZoneId()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<List<ProTypeVO>>() {
                    // Nothing happens on completion because no loading state was shown for this
                    // request.
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        ErrorHandler.handleError(mResidentView, e);
                    }

                    @Override
                    public void onNext(List<ProTypeVO> list) {
                        // The view field is set only in the constructor, so this check matters
                        // only when the presenter was built with a null view.
                        if(mResidentView != null){
                            mResidentView.getProductTypeList(list);
                        }
                    }
                });
        if(mSubscriptions != null){
            mSubscriptions.add(su);
        }

    }

    @Override
    public void onDestroy() {
        if (mSubscriptions != null) {
            mSubscriptions.unsubscribe();
        }
    }
}

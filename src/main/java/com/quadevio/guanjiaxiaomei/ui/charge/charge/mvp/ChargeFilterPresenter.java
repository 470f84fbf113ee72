/*
 * Loads the two option lists of the charge history filter: charge types and pay methods. Each is
 * an independent RxJava request run on the io scheduler and delivered on the main thread. The
 * lists go to the view unchanged, with no response-code check, and any thrown error goes to
 * ErrorHandler. Both requests share one CompositeSubscription that onDestroy cancels.
 */
package com.quadevio.guanjiaxiaomei.ui.charge.charge.mvp;

import com.quadevio.guanjiaxiaomei.data.base.IPresenter;
import com.quadevio.guanjiaxiaomei.data.entitys.charge.PayMethod;
import com.quadevio.guanjiaxiaomei.data.entitys.resident.ProTypeVO;
import com.quadevio.guanjiaxiaomei.data.okhttp.exception.ErrorHandler;
import com.quadevio.guanjiaxiaomei.data.repositry.ChargeDataSource;
import com.quadevio.guanjiaxiaomei.ui.charge.charge.mvp.view.ChargeFilterView;

import java.util.List;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * Loads the choices of the charge history filter: charge types and pay methods.
 */
public class ChargeFilterPresenter implements IPresenter {
    private ChargeFilterView mView;
    /**
     * Holds both requests, so a single onDestroy cancels whichever is still running.
     */
    private CompositeSubscription mSubscriptions = new CompositeSubscription();

    public ChargeFilterPresenter(ChargeFilterView view) {
        this.mView = view;
    }

    /**
     * This is independent of getPayMethods. The two may be called in any order, and their answers
     * may arrive in either order.
     */
    public void getProductTypeList() {
        mSubscriptions.add(ChargeDataSource.getInstance().getProductTypeList()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<List<ProTypeVO>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        ErrorHandler.handleError(mView, e);
                    }

                    @Override
                    public void onNext(List<ProTypeVO> types) {
                        // The list is passed as received. An empty or null list is left for the
                        // view to handle.
                        mView.getProductTypeList(types);
                    }
                }));
    }

    /**
     * Like getProductTypeList, this delivers straight from the data source's observable, with no
     * Result envelope to check.
     */
    public void getPayMethods() {
        mSubscriptions.add(ChargeDataSource.getInstance().getPayMethods()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<List<PayMethod>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        ErrorHandler.handleError(mView, e);
                    }

                    @Override
                    public void onNext(List<PayMethod> methods) {
                        mView.getPayMethods(methods);
                    }
                }));
    }

    @Override
    public void onDestroy() {
        // The check skips a second unsubscribe. After it, requests added by later calls are
        // unsubscribed as soon as they are added.
        if (!mSubscriptions.isUnsubscribed()) {
            mSubscriptions.unsubscribe();
        }
    }
}

/*
 * Serves two selection screens from one presenter. getPersonByAporoval fetches PersonDepart groups
 * for a zone, query and category, and getDepartDemnts fetches a zone's departments. Both run the
 * SelectedModel request on the io scheduler, switch to the main thread, show a loader on
 * subscribe, hide it on termination, and log errors before passing them to ErrorHandler. Results
 * go to the SlectedView given to the constructor, cast to PersonView or DepartView, so that view
 * must implement the interface that matches the method called. All requests share one
 * CompositeSubscription, which onDestroy cancels.
 */
package com.quadevio.guanjiaxiaomei.ui.selected.mvp;

import com.quadevio.guanjiaxiaomei.data.base.IPresenter;
import com.quadevio.guanjiaxiaomei.data.entitys.selcted.DepartmentVO;
import com.quadevio.guanjiaxiaomei.data.entitys.selcted.PersonDepart;
import com.quadevio.guanjiaxiaomei.data.model.SelectedModel;
import com.quadevio.guanjiaxiaomei.data.okhttp.exception.ErrorHandler;
import com.quadevio.guanjiaxiaomei.ui.selected.mvp.view.DepartView;
import com.quadevio.guanjiaxiaomei.ui.selected.mvp.view.PersonView;
import com.quadevio.guanjiaxiaomei.ui.selected.mvp.view.SlectedView;
import com.quadevio.guanjiaxiaomei.util.L;

import java.util.List;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class SelectedPresenter implements IPresenter {

    /**
     * Typed as the shared SlectedView so either screen can own this presenter; the method-specific
     * callbacks are reached only through casts in onNext.
     */
    private SlectedView mSlectedView;
    private CompositeSubscription mSubscriptions;
    private SelectedModel mSlectedModle;

    public SelectedPresenter(SlectedView slectedView) {
        mSlectedView = slectedView;
        mSubscriptions = new CompositeSubscription();
        mSlectedModle = new SelectedModel();
    }

    /**
     * The zone, query and category are passed to the model unchanged; loading, error and cancel
     * handling match getDepartDemnts.
     */
    public void getPersonByAporoval(int zoneId,String query, String categoryId) {
        Subscription sb = mSlectedModle.getPersonByAporoval(zoneId, query, categoryId).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnError(new Action1<Throwable>() {
                    @Override
                    public void call(Throwable e) {
                        L.e(e.toString());
                    }
                })
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        if (mSlectedView != null) {
                            mSlectedView.showLoading();
                        }
                    }
                })
                .doOnTerminate(new Action0() {
                    @Override
                    public void call() {
                        if (mSlectedView != null) {
                            mSlectedView.hideLoading();
                        }
                    }
                })
                .subscribe(new Subscriber<List<PersonDepart>>() {
                    @Override
                    public void onCompleted() {
                        if (mSlectedView != null) {
                            mSlectedView.hideLoading();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (mSlectedView != null) {
                            ErrorHandler.handleError(mSlectedView, e);
                        }
                    }

                    @Override
                    public void onNext(List<PersonDepart> personDeparts) {
                        // Throws ClassCastException on the main thread if the view passed to the
                        // constructor does not implement PersonView.
                        if (mSlectedView != null) {
                            ((PersonView)mSlectedView).getPersons(personDeparts);
                        }
                    }
                });

        mSubscriptions.add(sb);
    }

    public void getDepartDemnts(int zoneId) {
        Subscription sb = mSlectedModle.getDepartments(zoneId).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnError(new Action1<Throwable>() {
                    @Override
                    public void call(Throwable e) {
                        L.e(e.toString());
                    }
                })
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        if (mSlectedView != null) {
                            mSlectedView.showLoading();
                        }
                    }
                })
                .doOnTerminate(new Action0() {
                    @Override
                    public void call() {
                        if (mSlectedView != null) {
                            mSlectedView.hideLoading();
                        }
                    }
                })
                .subscribe(new Subscriber<List<DepartmentVO>>() {
                    @Override
                    public void onCompleted() {
                        if (mSlectedView != null) {
                            mSlectedView.hideLoading();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        ErrorHandler.handleError(mSlectedView, e);
                    }

                    @Override
                    public void onNext(List<DepartmentVO> departs) {
                        // The same rule applies here: the view must implement DepartView for this
                        // cast to succeed.
                        if (mSlectedView != null) {
                            ((DepartView)mSlectedView).getDepartments(departs);
                        }
                    }
                });

        // Added to the shared composite so onDestroy can cancel both kinds of request at once. A
        // request started after onDestroy is unsubscribed as soon as it is added, which is how
        // RxJava 1 treats an unsubscribed composite.
        mSubscriptions.add(sb);
    }

    @Override
    public void onDestroy() {
        // The isUnsubscribed check makes a repeated onDestroy call skip the unsubscribe.
        if (mSubscriptions != null &&!mSubscriptions.isUnsubscribed()) {
            mSubscriptions.unsubscribe();
        }
    }
}

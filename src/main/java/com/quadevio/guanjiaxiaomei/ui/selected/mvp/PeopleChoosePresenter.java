/*
 * Loads the people a user can choose from and hands them to a PeopleView. getSelectedUser asks
 * SelectedModel for the list, runs the request on the io scheduler and delivers results on the
 * Android main thread. It shows a loader on subscribe and hides it when the stream ends. The list
 * goes to getPeopleList, while errors are logged and passed to ErrorHandler. Each subscription is
 * kept in a CompositeSubscription, which onDestroy cancels.
 */
package com.quadevio.guanjiaxiaomei.ui.selected.mvp;

import com.quadevio.guanjiaxiaomei.data.base.IPresenter;
import com.quadevio.guanjiaxiaomei.data.entitys.selcted.ProjectPeopleVO;
import com.quadevio.guanjiaxiaomei.data.model.SelectedModel;
import com.quadevio.guanjiaxiaomei.data.okhttp.exception.ErrorHandler;
import com.quadevio.guanjiaxiaomei.ui.selected.mvp.view.PeopleView;
import com.quadevio.guanjiaxiaomei.util.L;

import java.util.List;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class PeopleChoosePresenter implements IPresenter {

    private PeopleView mPeopleView;
    private CompositeSubscription mSubscriptions;
    private SelectedModel mSelectedModel;

    public PeopleChoosePresenter(PeopleView peopleView) {
        mPeopleView = peopleView;
        mSubscriptions = new CompositeSubscription();
        mSelectedModel = new SelectedModel();
    }

    public void getSelectedUser(String filter,String categoryIdStr,int bizId) {
        Subscription sb = mSelectedModel.getSelectedUser(filter,categoryIdStr,bizId).subscribeOn(Schedulers.io())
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
                        if (mPeopleView != null) {
                            mPeopleView.showLoading();
                        }
                    }
                })
                .doOnTerminate(new Action0() {
                    @Override
                    public void call() {
                        if (mPeopleView != null) {
                            mPeopleView.hideLoading();
                        }
                    }
                })
                .subscribe(new Subscriber<List<ProjectPeopleVO>>() {
                    @Override
                    public void onCompleted() {
                        if (mPeopleView != null) {
                            mPeopleView.hideLoading();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        ErrorHandler.handleError(mPeopleView, e);
                    }

                    @Override
                    public void onNext(List<ProjectPeopleVO> projectList) {
                        if (mPeopleView != null) {
                            mPeopleView.getPeopleList(projectList);
                        }
                    }
                });

        // Keeping the subscription lets onDestroy cancel a request still in flight, so its
        // callbacks stop reaching the view.
        if (mSubscriptions != null) {
            mSubscriptions.add(sb);
        }
    }

    @Override
    public void onDestroy() {
        // In RxJava 1 an unsubscribed CompositeSubscription also unsubscribes anything added
        // later, so a request started after onDestroy is cancelled as soon as it is added.
        if (mSubscriptions != null &&!mSubscriptions.isUnsubscribed()) {
            mSubscriptions.unsubscribe();
        }
    }
}

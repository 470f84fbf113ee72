/*
 * Fetches one page of a house's history list. getResiHistoryListByPage passes the house id, the
 * page number and an extra query map to ResidentModel and runs the call on an IO thread. The Page
 * result is posted to the view on the Android main thread. The view's loading indicator is shown
 * when the request is subscribed and cleared when it ends, whether it succeeds or fails. Requests
 * are collected in a CompositeSubscription that onDestroy cancels.
 */
package com.quadevio.guanjiaxiaomei.ui.resident.mvp;

import com.quadevio.guanjiaxiaomei.data.base.IPresenter;
import com.quadevio.guanjiaxiaomei.data.entitys.base.Page;
import com.quadevio.guanjiaxiaomei.data.entitys.resident.ResiHistoryVO;
import com.quadevio.guanjiaxiaomei.data.model.ResidentModel;
import com.quadevio.guanjiaxiaomei.data.okhttp.exception.ErrorHandler;
import com.quadevio.guanjiaxiaomei.ui.resident.mvp.view.ResiHistoryView;

import java.util.Map;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * Description: 房屋历史列表
 */
public class ResiHistoryPresenter implements IPresenter {
    private ResiHistoryView mHistoryView;
    private CompositeSubscription mSubscriptions;
    private ResidentModel mResidentModel;

    public ResiHistoryPresenter(ResiHistoryView historyView){
        this.mHistoryView = historyView;
        mSubscriptions = new CompositeSubscription();
        mResidentModel = new ResidentModel();
    }

    /**
     * 房屋更换历史
     * @param houseId
     * @param pageNum
     * @param params
     */
    public void getResiHistoryListByPage(int houseId, int pageNum, Map<String, String> params){
        // pageNum and params reach the model unchanged, and each call issues its own request.
        // Earlier requests are not cancelled, so several pages can be in flight at once.
        Subscription su = mResidentModel.getResiHistoryListByPage(houseId, pageNum, params)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        mHistoryView.showLoading();
                    }
                }).doOnTerminate(new Action0() {
                    @Override
                    public void call() {
                        // Clears loading on both completion and error, and onCompleted clears it
                        // again after a success.
                        mHistoryView.hideLoading();
                    }
                }).subscribe(new Subscriber<Page<ResiHistoryVO>>() {
                    @Override
                    public void onCompleted() {
                        mHistoryView.hideLoading();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // On the error path, doOnTerminate has already hidden loading before this
                        // runs.
                        ErrorHandler.handleError(mHistoryView, e);
                    }

                    @Override
                    public void onNext(Page<ResiHistoryVO> page) {
                        // Each emitted Page is handed to the view as is, and no merging with
                        // earlier pages happens here.
                        mHistoryView.getResiHistoryListByPage(page);
                    }
                });
        mSubscriptions.add(su);
    }
    @Override
    public void onDestroy() {
        // Ends every request still running. After this, new subscriptions added to the composite
        // are cancelled immediately, so the presenter is not usable again.
        if (mSubscriptions != null) {
            mSubscriptions.unsubscribe();
        }
    }
}

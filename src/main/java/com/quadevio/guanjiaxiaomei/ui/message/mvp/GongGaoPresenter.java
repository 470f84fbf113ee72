/*
 * Fetches one page of notices for a page number and wyqxUid from MsgModel on an io thread and
 * hands each emitted page to GongGaoView on the main thread. The view's loading indicator is shown
 * on subscribe and hidden when the stream ends, and failures are logged and then passed to
 * ErrorHandler with the view. Every request's Subscription goes into one CompositeSubscription, so
 * onDestroy cancels all requests still running at once.
 */
package com.quadevio.guanjiaxiaomei.ui.message.mvp;

import com.quadevio.guanjiaxiaomei.data.base.IPresenter;
import com.quadevio.guanjiaxiaomei.data.entitys.base.Page;
import com.quadevio.guanjiaxiaomei.data.entitys.home.HomeNoticeVO;
import com.quadevio.guanjiaxiaomei.data.model.MsgModel;
import com.quadevio.guanjiaxiaomei.data.okhttp.exception.ErrorHandler;
import com.quadevio.guanjiaxiaomei.util.L;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class GongGaoPresenter implements IPresenter{

    private GongGaoView mGongGaoView;
    /**
     * Created once in the constructor and never replaced; after onDestroy, RxJava unsubscribes
     * anything added to it straight away.
     */
    private CompositeSubscription mSubscriptions;
    private MsgModel mMsgModle;


    public GongGaoPresenter(GongGaoView gongGaoView) {
        mGongGaoView = gongGaoView;
        mSubscriptions = new CompositeSubscription();
        mMsgModle = new MsgModel();
    }

    /**
     * Every call starts its own request, so overlapping calls each deliver their own page to the
     * view.
     */
    public void getGongGaoListByPage(int pageNum, String wyqxUid) {
        Subscription sb = mMsgModle.getGongGaoListByPage(pageNum,wyqxUid)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnError(new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        L.e(throwable.toString());
                    }
                })
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        if(mGongGaoView !=null){
                            mGongGaoView.showLoading();
                        }
                    }
                })
                .doOnTerminate(new Action0() {
                    @Override
                    public void call() {
                        if(mGongGaoView !=null){
                            mGongGaoView.hideLoading();
                        }
                    }
                })
                .subscribe(new Subscriber<Page<HomeNoticeVO>>() {
                    @Override
                    public void onCompleted() {
                        mGongGaoView.hideLoading();
                    }

                    @Override
                    public void onError(Throwable e) {
                        ErrorHandler.handleError(mGongGaoView, e);
                    }

                    @Override
                    public void onNext(Page<HomeNoticeVO> noticeVOs) {
                        // The page is passed to the view whole, with no merging of earlier pages
                        // here.
                        mGongGaoView.getNoticeList(noticeVOs);
                    }
                });

        if (mSubscriptions != null){
            mSubscriptions.add(sb);
        }
    }

    @Override
    public void onDestroy() {
        if (mSubscriptions != null) {
            mSubscriptions.unsubscribe();
        }
    }
}

/*
 * Fetches notices for a read-filter flag and page number from MsgModel on an io thread and
 * delivers each emitted list to MsgView on the main thread. Loading is shown on subscribe and
 * hidden when the stream ends, and failures are logged and then passed to ErrorHandler with the
 * view. Each request's Subscription joins one CompositeSubscription, which onDestroy unsubscribes
 * to cancel every request still running.
 */
package com.quadevio.guanjiaxiaomei.ui.message.mvp;

import com.quadevio.guanjiaxiaomei.data.base.IPresenter;
import com.quadevio.guanjiaxiaomei.data.entitys.NoticeVO;
import com.quadevio.guanjiaxiaomei.data.model.MsgModel;
import com.quadevio.guanjiaxiaomei.data.okhttp.exception.ErrorHandler;
import com.quadevio.guanjiaxiaomei.util.L;

import java.util.List;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class MsgPresenter implements IPresenter{

    private MsgView mMsgView;
    /**
     * Created once in the constructor; once onDestroy has unsubscribed it, RxJava unsubscribes any
     * later addition immediately.
     */
    private CompositeSubscription mSubscriptions;
    private MsgModel mMsgModle;


    public MsgPresenter(MsgView msgView) {
        mMsgView = msgView;
        mSubscriptions = new CompositeSubscription();
        mMsgModle = new MsgModel();
    }

    /**
     * isshowIsRead is passed unchanged to MsgModel, and each call is an independent request whose
     * list reaches the view separately.
     */
    public void getNotice(boolean isshowIsRead, int pageNum) {
        Subscription sb = mMsgModle.getNotice(isshowIsRead, pageNum)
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
                        if(mMsgView !=null){
                            mMsgView.showLoading();
                        }
                    }
                })
                .doOnTerminate(new Action0() {
                    @Override
                    public void call() {
                        if(mMsgView !=null){
                            mMsgView.hideLoading();
                        }
                    }
                })
                .subscribe(new Subscriber<List<NoticeVO>>() {
                    @Override
                    public void onCompleted() {
                        mMsgView.hideLoading();
                    }

                    @Override
                    public void onError(Throwable e) {
                        ErrorHandler.handleError(mMsgView,e);
                    }

                    @Override
                    public void onNext(List<NoticeVO> noticeVOs) {
                        mMsgView.getNotice(noticeVOs);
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

/*
 * Drives the face attendance screen through two requests to FaceModel, both keyed by the zone id
 * that LoginUtils holds at call time. One request loads the face set list for the zone, and the
 * other submits a batch attendance record. Each runs on the IO scheduler and reports back to the
 * FaceView on the main thread, with showLoading and hideLoading around it. Both are tracked in one
 * CompositeSubscription that onDestroy cancels.
 */
package com.quadevio.guanjiaxiaomei.ui.work.mvp;

import com.quadevio.guanjiaxiaomei.data.base.IPresenter;
import com.quadevio.guanjiaxiaomei.data.entitys.face.FaceSetVO;
import com.quadevio.guanjiaxiaomei.data.model.FaceModel;
import com.quadevio.guanjiaxiaomei.data.okhttp.engin.Result;
import com.quadevio.guanjiaxiaomei.data.okhttp.exception.ErrorHandler;
import com.quadevio.guanjiaxiaomei.data.okhttp.exception.MyError;
import com.quadevio.guanjiaxiaomei.ui.work.mvp.view.FaceView;
import com.quadevio.guanjiaxiaomei.util.LoginUtils;

import java.util.List;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * Description:    初始化获取员工列表， 上传完成之后的结果
 */

public class FacePresenter implements IPresenter {

    private FaceView mFaceView;
    private CompositeSubscription mSubscriptions;
    private FaceModel mFaceModel;

    public FacePresenter(FaceView faceView) {
        this.mFaceView = faceView;
        mSubscriptions = new CompositeSubscription();
        mFaceModel = new FaceModel();
    }

    /**
     * The zone id is read when this method is called, so a later zone switch does not change a
     * request already sent.
     */
    public void getFaceSetList() {
        Subscription subscription = mFaceModel
                .getFaceInitData(LoginUtils.getInstance().getZoneId())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        mFaceView.showLoading();
                    }
                })
                .doOnTerminate(new Action0() {
                    @Override
                    public void call() {
                        // This runs before the subscriber's onCompleted or onError, so a
                        // successful load calls hideLoading twice.
                        mFaceView.hideLoading();
                    }
                })
                .subscribe(new Subscriber<List<FaceSetVO>>() {
                    @Override
                    public void onCompleted() {
                        mFaceView.hideLoading();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Load failures pass MyError.INIT_ERROR to ErrorHandler, while submit
                        // failures in batchAttendance pass none.
                        ErrorHandler.handleError(mFaceView, e, MyError.INIT_ERROR);
                    }

                    @Override
                    public void onNext(List<FaceSetVO> faceSets) {
                        mFaceView.getFaceSetList(faceSets);
                    }
                });
        mSubscriptions.add(subscription);
    }

    /**
     * 考勤提交到人脸识别后台
     */
    public void batchAttendance(Integer attendanceType, String staffIds, String image) {
        // The three arguments go to the model as given, together with the current zone id; the
        // outcome arrives as a single Result handed to batchAttendanceResult.
        Subscription subscription = mFaceModel.batchAttendance(LoginUtils.getInstance().getZoneId(), attendanceType, staffIds, image)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        mFaceView.showLoading();
                    }
                })
                .doOnTerminate(new Action0() {
                    @Override
                    public void call() {
                        mFaceView.hideLoading();
                    }
                })
                .subscribe(new Subscriber<Result>() {
                    @Override
                    public void onCompleted() {
                        mFaceView.hideLoading();
                    }

                    @Override
                    public void onError(Throwable e) {
                        ErrorHandler.handleError(mFaceView, e);
                    }

                    @Override
                    public void onNext(Result result) {
                        mFaceView.batchAttendanceResult(result);
                    }
                });
        mSubscriptions.add(subscription);
    }

    @Override
    public void onDestroy() {
        // After unsubscribe, the composite cancels anything added later at once, so neither
        // request can be started again from this presenter.
        if (mSubscriptions != null) {
            mSubscriptions.unsubscribe();
        }
    }
}

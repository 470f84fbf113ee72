/*
 * Backs a task detail screen for patrol, notice and repair items: each public method starts one
 * request through TaskModel, PlanModel or MsgModel and passes the outcome to the TaskDetail2View
 * or to other screens through RxBus string events. Every request uses the same RxJava chain: the
 * call runs on the io scheduler, results arrive on the Android main thread, the view's loading
 * state is shown at subscribe time and hidden when the stream ends, and the Subscription joins one
 * shared CompositeSubscription. Failures go through ErrorHandler to the view, except in the
 * comment list, which only logs them. Starting a patrol and confirming a repair order save a local
 * draft through DraftDbManager instead of calling the server when there is no network. onDestroy
 * must be called when the screen goes away, to cancel requests still running.
 */
package com.quadevio.guanjiaxiaomei.ui.task2.mvp;

import com.quadevio.guanjiaxiaomei.common.App;
import com.quadevio.guanjiaxiaomei.common.rxbus.RxBus;
import com.quadevio.guanjiaxiaomei.data.base.IPresenter;
import com.quadevio.guanjiaxiaomei.data.entitys.base.Page;
import com.quadevio.guanjiaxiaomei.data.entitys.draft.DraftTaskVO;
import com.quadevio.guanjiaxiaomei.data.entitys.task2.detail.TaskCommVO;
import com.quadevio.guanjiaxiaomei.data.entitys.task2.detail.TaskDetailVO;
import com.quadevio.guanjiaxiaomei.data.greendao.DraftDbManager;
import com.quadevio.guanjiaxiaomei.data.model.MsgModel;
import com.quadevio.guanjiaxiaomei.data.model.PlanModel;
import com.quadevio.guanjiaxiaomei.data.model.TaskModel;
import com.quadevio.guanjiaxiaomei.data.okhttp.engin.Result;
import com.quadevio.guanjiaxiaomei.data.okhttp.exception.ErrorHandler;
import com.quadevio.guanjiaxiaomei.ui.task2.mvp.view.TaskDetail2View;
import com.quadevio.guanjiaxiaomei.util.GsonUtils;
import com.quadevio.guanjiaxiaomei.util.L;
import com.quadevio.guanjiaxiaomei.util.LoginUtils;
import com.quadevio.guanjiaxiaomei.util.StringUtils;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * 任务处理 巡查详情，通知详情，报修详情
 */
public class TaskDetailPresenter implements IPresenter {

    /**
     * Used for the task detail, comment list, follow, patrol start, complainStartHand, dispatch
     * and repair confirm requests.
     */
    private TaskModel mTaskModel;
    /**
     * Used for addBizDataToQc, stopOrAcciptPlan, the three quality plan start/stop/finish calls,
     * modifyPlanDepartId and getQualityCheckCanDo.
     */
    private PlanModel mPlanModel;
    /**
     * Used only by setNoticeRead.
     */
    private MsgModel mMsgModel;
    /**
     * Receives every result, loading toggle and error; several callbacks call it without a null
     * check, so a non-null view is expected for the presenter's whole life.
     */
    private TaskDetail2View mTaskView;
    /**
     * Collects the Subscription of every request so onDestroy can cancel them together; it is
     * assigned only in the constructor and never replaced in this class.
     */
    private CompositeSubscription mSubscriptions;

    /**
     * Touched only by the offline branches of appraisalStartHand and repairConfirmOrder, which
     * insert or update a draft row.
     */
    private DraftDbManager mDraftDbManager; //草稿操作


    /**
     * Each presenter builds its own model objects and its own CompositeSubscription, so cancelling
     * in onDestroy affects only requests started through this instance.
     */
    public TaskDetailPresenter(TaskDetail2View taskView) {
        this.mTaskView = taskView;
        mSubscriptions = new CompositeSubscription();
        mTaskModel = new TaskModel();
        mPlanModel = new PlanModel();
        mMsgModel = new MsgModel();
        mDraftDbManager = DraftDbManager.init();
    }


    /**
     * 获取任务详情
     *
     * @param workId
     * @param bizType
     */
    public void getTaskDetail(final long workId, String bizType) {
        // When offline the method returns at once with no loading, error or data callback, so the
        // screen simply keeps what it already shows.
        if (!App.getApp().isNetworkConnected()) {
            return;
        }

        // The zone id is read from LoginUtils at call time; subscribeOn(io) runs the model call
        // off the main thread and observeOn(mainThread) makes every callback below safe for view
        // updates.
        Subscription subscription = mTaskModel.getTaskDetail(LoginUtils.getInstance().getZoneId(), workId, bizType)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(new Action0() {
                    // Because doOnSubscribe sits after subscribeOn, showLoading runs synchronously
                    // on the thread that calls getTaskDetail, at the moment subscribe is invoked.
                    @Override
                    public void call() {
                        mTaskView.showLoading();
                    }
                })
                .doOnTerminate(new Action0() {

                    // doOnTerminate fires before onCompleted or onError reaches the subscriber, so
                    // loading is hidden on both success and failure.
                    @Override
                    public void call() {
                        mTaskView.hideLoading();
                    }

                })
                .subscribe(new Subscriber<TaskDetailVO>() {
                    // On success hideLoading runs a second time here after doOnTerminate, so the
                    // view's hideLoading has to tolerate repeated calls.
                    @Override
                    public void onCompleted() {
                        mTaskView.hideLoading();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The exception is logged first, then ErrorHandler turns it into feedback
                        // on the view.
                        L.e(e.toString());
                        ErrorHandler.handleError(mTaskView, e);
                    }

                    @Override
                    public void onNext(TaskDetailVO taskDetailVO) {
                        // The detail object is handed over as received; the view decides how to
                        // render it.
                        if (mTaskView != null) {
                            mTaskView.getTaskDetail(taskDetailVO);
                        }
                    }

                });

        // Registering the subscription is what lets onDestroy stop this request and its callbacks.
        if (mSubscriptions != null) {
            mSubscriptions.add(subscription);
        }
    }

    /**
     * 获取报事处理列表
     *
     * @param bizType
     * @param bizId
     */
    public void getTaskCommentList(String bizType, long bizId, int pageNum) {
        // A bizType of "TASK" returns before any request or callback; the literal-first equals
        // means a null bizType does not throw and goes on to the request.
        if ("TASK".equals(bizType)) {
            return;
        }

        // bizType, bizId and pageNum are passed straight to the model; the whole Page reaches the
        // view, which handles appending or replacing pages.
        Subscription subscription = mTaskModel.getTaskCommentList(bizType, bizId, pageNum)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(new Action0() {
                    // Shows loading on the caller's thread, as in getTaskDetail.
                    @Override
                    public void call() {
                        mTaskView.showLoading();
                    }
                })
                .doOnTerminate(new Action0() {

                    @Override
                    public void call() {
                        mTaskView.hideLoading();
                    }
                })
                .subscribe(new Subscriber<Page<TaskCommVO>>() {
                    // Runs after doOnTerminate already hid the loading state.
                    @Override
                    public void onCompleted() {
                        mTaskView.hideLoading();
                    }

                    // Unlike the other requests, a failure here is only logged: doOnTerminate
                    // still clears loading, but the user sees no message and the list stays
                    // unchanged.
                    @Override
                    public void onError(Throwable e) {
                        L.e("获取列表报事的列表===============>" + e.toString());
                    }

                    @Override
                    public void onNext(Page<TaskCommVO> page) {
                        // The view gets the page only while it is still set.
                        if (mTaskView != null) {
                            mTaskView.getCommList(page);
                        }

                    }

                });

        if (mSubscriptions != null) {
            mSubscriptions.add(subscription);
        }
    }


    /**
     * 关注 操作
     *
     * @param bizType
     * @param uuid
     * @param type
     */
    public void followOpereate(String bizType, Long uuid, final int type) {
        // type is forwarded unchanged to the model and is reused below to choose the success text.
        Subscription subscription = mTaskModel.followOpereate(bizType, uuid, type)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(new Action0() {
                    // Loading appears at subscribe time on the calling thread.
                    @Override
                    public void call() {
                        mTaskView.showLoading();
                    }
                })
                .doOnTerminate(new Action0() {

                    @Override
                    public void call() {
                        mTaskView.hideLoading();
                    }
                })
                .subscribe(new Subscriber<Integer>() {
                    // Second hideLoading after doOnTerminate on success.
                    @Override
                    public void onCompleted() {
                        mTaskView.hideLoading();
                    }

                    // Failure is logged and shown through ErrorHandler; no RxBus event is posted.
                    @Override
                    public void onError(Throwable e) {
                        L.e(e.toString());
                        ErrorHandler.handleError(mTaskView, e);
                    }

                    // The Integer the server returns is not read; any emitted value counts as
                    // success.
                    @Override
                    public void onNext(Integer integer) {
                        // The notify list refresh event is posted first, so other screens reload
                        // before this view shows its message and refreshes itself.
                        if (mTaskView != null) {
                            //刷新通知 消息列表
                            RxBus.getDefault().postEvent("rx_bus_refresh_notify_list_event");
                            // showError with an empty first argument is used here to display a
                            // success message: type 2 gives "取消关注成功", and type 1 or any other
                            // value gives "关注成功".
                            mTaskView.showError("", type == 2 ? "取消关注成功" : "关注成功");
                            // Reloading after the message lets the view pick up the new follow
                            // state from the server.
                            mTaskView.refresh();
                        }
                    }

                });

        // Tracked so onDestroy can cancel it.
        if (mSubscriptions != null) {
            mSubscriptions.add(subscription);
        }
    }

    /**
     * 添加到品质检查中
     *
     * @param qcPositionId
     * @param bizType
     * @param uuids
     */
    public void addBizDataToQc(Integer qcPositionId, String bizType, String uuids) {
        // uuids is a single string passed as given; the whole Result<Boolean> goes to the view,
        // which checks whether the add succeeded.
        Subscription sb = mPlanModel.addBizDataToQc(qcPositionId, bizType, uuids)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(new Action0() {
                    // This request null-checks the view in every lifecycle callback, unlike
                    // getTaskDetail's loading callbacks.
                    @Override
                    public void call() {

                        if (mTaskView != null) {
                            mTaskView.showLoading();
                        }

                    }
                })
                .doOnTerminate(new Action0() {
                    // Clears loading before onCompleted or onError runs.
                    @Override
                    public void call() {
                        if (mTaskView != null) {
                            mTaskView.hideLoading();
                        }

                    }
                })
                .subscribe(new Subscriber<Result<Boolean>>() {
                    // Repeats the hideLoading done by doOnTerminate.
                    @Override
                    public void onCompleted() {
                        if (mTaskView != null) {
                            mTaskView.hideLoading();
                        }

                    }

                    // No log line here; the error goes straight to ErrorHandler.
                    @Override
                    public void onError(Throwable e) {
                        ErrorHandler.handleError(mTaskView, e);
                    }

                    // The view receives the Result even when its flag or code reports failure.
                    @Override
                    public void onNext(Result<Boolean> result) {
                        if (mTaskView != null) {
                            mTaskView.addBizDataToQc(result);
                        }

                    }

                });

        // Tracked for cancellation in onDestroy.
        if (mSubscriptions != null) {
            mSubscriptions.add(sb);
        }
    }

    /**
     * 放弃或者接受
     *
     * @param rpId
     * @param type
     */
    public void stopOrAcciptPlan(long rpId, int type) {

        // rpId and type go to the model unchanged; this presenter does not branch on type.
        Subscription sb = mPlanModel.stopOrAcciptPlan(rpId, type)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnError(new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        L.e(throwable.toString());
                    }
                })
                .doOnSubscribe(new Action0() {
                    // Loading is shown on the calling thread at subscribe time.
                    @Override
                    public void call() {

                        if (mTaskView != null) {
                            mTaskView.showLoading();
                        }

                    }
                })
                .doOnTerminate(new Action0() {
                    // Hides loading for both success and failure.
                    @Override
                    public void call() {
                        if (mTaskView != null) {
                            mTaskView.hideLoading();
                        }

                    }
                })
                .subscribe(new Subscriber<Integer>() {
                    // Second hideLoading on success.
                    @Override
                    public void onCompleted() {
                        if (mTaskView != null) {
                            mTaskView.hideLoading();
                        }

                    }

                    // Failure reaches the view through ErrorHandler; no refresh or bus event
                    // happens.
                    @Override
                    public void onError(Throwable e) {
                        ErrorHandler.handleError(mTaskView, e);
                    }

                    // The Integer result is not read: any emitted value refreshes this view first,
                    // then posts the rectify list and task list refresh events in that order.
                    @Override
                    public void onNext(Integer taskDetailVOs) {
                        // 刷新 列表的界面
                        mTaskView.refresh();

                        //刷新整改列表
                        RxBus.getDefault().postEvent("rx_bus_rectify_list_referesh_event");

                        // 刷新任务列表
                        RxBus.getDefault().postEvent("rx_bus_refresh_task_list_event");
                    }

                });

        // Tracked for onDestroy.
        if (mSubscriptions != null) {
            mSubscriptions.add(sb);
        }
    }

    /**
     * 巡查开始
     *
     * @param draftVO
     */
    public void appraisalStartHand(final long checkId, DraftTaskVO draftVO, String loctaion) {
        // Offline path: nothing is sent; the action is saved as a draft and the view is told to
        // show its draft state, without any loading indicator.
        if (!App.getApp().isNetworkConnected()) {
            //插入草稿箱
            draftVO.draftTime = new Date().getTime();//本地打的标记
            // The draft stores the absolute endpoint built by StringUtils.url, so the saved record
            // says where its parameters belong.
            draftVO.postUrl = StringUtils.url("appraisal/confirmSubmitV2.do");

            // All values are stored as strings; with checkId 42 the map holds "appraisalId" →
            // "42", plus the current zone id and the location exactly as passed, null included.
            Map<String, String> params = new HashMap<>();

            params.put("appraisalId", String.valueOf(checkId));
            params.put("zoneId", String.valueOf(LoginUtils.getInstance().getZoneId()));
            params.put("location", loctaion);

            // HashMap has no fixed key order, so the JSON text may list the three keys in any
            // order.
            draftVO.postParams = GsonUtils.toJson(params);

            // Drafts are keyed by draftId, bizType and operateType, so a second offline attempt at
            // the same action finds the first row.
            DraftTaskVO draftTask4DB = mDraftDbManager.queryDraftTask(draftVO.draftId, draftVO.bizType, draftVO.operateType);

            // Copying the stored row's id onto the new draft makes updateDraftTask overwrite that
            // row instead of leaving two drafts for one action.
            if (draftTask4DB != null) {
                draftVO.id = draftTask4DB.id;
                mDraftDbManager.updateDraftTask(draftVO);
            } else {
                mDraftDbManager.insertDraftTask(draftVO);
            }

            // The draft view is shown whether the row was inserted or updated.
            mTaskView.showDraftView();
        } else {
            // Online path: checkId, the current zone id and the location are sent directly.
            Subscription sb = mTaskModel.appraisalStartHand(checkId, LoginUtils.getInstance().getZoneId(), loctaion)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnError(new Action1<Throwable>() {
                        // Logs the failure on the main thread before the subscriber handles it.
                        @Override
                        public void call(Throwable throwable) {
                            L.e(throwable.toString());
                        }
                    })
                    .doOnSubscribe(new Action0() {
                        // Loading appears on the calling thread at subscribe time.
                        @Override
                        public void call() {

                            if (mTaskView != null) {
                                mTaskView.showLoading();
                            }

                        }
                    })
                    .doOnTerminate(new Action0() {
                        // Hides loading before the subscriber's callbacks run.
                        @Override
                        public void call() {
                            if (mTaskView != null) {
                                mTaskView.hideLoading();
                            }

                        }
                    })
                    .subscribe(new Subscriber<Result>() {
                        // Second hideLoading on success.
                        @Override
                        public void onCompleted() {
                            if (mTaskView != null) {
                                mTaskView.hideLoading();
                            }

                        }

                        // Transport and parse failures go to ErrorHandler.
                        @Override
                        public void onError(Throwable e) {
                            ErrorHandler.handleError(mTaskView, e);
                        }

                        @Override
                        public void onNext(Result taskDetailVOs) {
                            // A delivered Result can still be a rejection: only a code accepted by
                            // StringUtils.isResponseOK refreshes the view; any other code shows
                            // the server's msg.
                            if (StringUtils.isResponseOK(taskDetailVOs.code)) {
                                mTaskView.refresh();
                            } else {
                                mTaskView.showError("", taskDetailVOs.msg);
                            }
                        }

                    });

            // Tracked for onDestroy.
            if (mSubscriptions != null) {
                mSubscriptions.add(sb);
            }
        }
    }


    /**
     * 开始社情民意
     */
    public void complainStartHand(long appraisalId, String personIds) {
        // There is no connectivity check or draft fallback here; the request is always attempted.
        Subscription sb = mTaskModel.complainStartHand(appraisalId, personIds)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnError(new Action1<Throwable>() {
                    // Logs failures on the main thread.
                    @Override
                    public void call(Throwable throwable) {
                        L.e(throwable.toString());
                    }
                })
                .doOnSubscribe(new Action0() {
                    // Loading shown on the calling thread.
                    @Override
                    public void call() {

                        if (mTaskView != null) {
                            mTaskView.showLoading();
                        }

                    }
                })
                .doOnTerminate(new Action0() {
                    // Loading hidden on any termination.
                    @Override
                    public void call() {
                        if (mTaskView != null) {
                            mTaskView.hideLoading();
                        }

                    }
                })
                .subscribe(new Subscriber<Result>() {
                    // Second hideLoading on success.
                    @Override
                    public void onCompleted() {
                        if (mTaskView != null) {
                            mTaskView.hideLoading();
                        }

                    }

                    // Failures reach the view through ErrorHandler.
                    @Override
                    public void onError(Throwable e) {
                        ErrorHandler.handleError(mTaskView, e);
                    }

                    @Override
                    public void onNext(Result taskDetailVOs) {

                        // Same code check as appraisalStartHand: OK refreshes, anything else shows
                        // the server msg.
                        if (StringUtils.isResponseOK(taskDetailVOs.code)) {
                            mTaskView.refresh();
                        } else {
                            mTaskView.showError("", taskDetailVOs.msg);
                        }

                    }

                });

        // Tracked for onDestroy.
        if (mSubscriptions != null) {
            mSubscriptions.add(sb);
        }
    }

    /**
     * 派发人员报事
     *
     * @param bizId
     * @param targetIds
     * @param ownerType
     */
    public void postDispatchPerson(long bizId, String targetIds, Integer ownerType) {
        // targetIds is one string and ownerType may be null; both go to the model as given.
        Subscription sb = mTaskModel.postDispatchPerson(bizId, targetIds, ownerType)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnError(new Action1<Throwable>() {
                    // Logs on the main thread before the subscriber sees the error.
                    @Override
                    public void call(Throwable throwable) {
                        L.e(throwable.toString());
                    }
                })
                .doOnSubscribe(new Action0() {
                    // Loading shown at subscribe time.
                    @Override
                    public void call() {

                        if (mTaskView != null) {
                            mTaskView.showLoading();
                        }

                    }
                })
                .doOnTerminate(new Action0() {
                    // Loading hidden on success or failure.
                    @Override
                    public void call() {
                        if (mTaskView != null) {
                            mTaskView.hideLoading();
                        }

                    }
                })
                .subscribe(new Subscriber<Integer>() {
                    // Second hideLoading on success.
                    @Override
                    public void onCompleted() {
                        if (mTaskView != null) {
                            mTaskView.hideLoading();
                        }

                    }

                    // Failure goes to ErrorHandler; the task list is not refreshed.
                    @Override
                    public void onError(Throwable e) {
                        ErrorHandler.handleError(mTaskView, e);
                    }

                    // The Integer is ignored; the view refreshes and the task list refresh event
                    // is posted.
                    @Override
                    public void onNext(Integer taskDetailVOs) {
                        mTaskView.refresh();
                        RxBus.getDefault().postEvent("rx_bus_refresh_task_list_event");
                    }

                });

        if (mSubscriptions != null) {
            mSubscriptions.add(sb);
        }
    }


    /**
     * 报修确认接单，无网络时存入草稿箱
     *
     * @param repairId
     * @param draftVO
     */
    public void repairConfirmOrder(long repairId, DraftTaskVO draftVO) {
        // Same draft flow as appraisalStartHand, except that the parameters carry only the repair
        // task id.
        if (!App.getApp().isNetworkConnected()) {
            // Epoch milliseconds at the moment the draft is saved.
            draftVO.draftTime = new Date().getTime();//本地打的标记
            // Records the endpoint the saved parameters are meant for.
            draftVO.postUrl = StringUtils.url("repair/confirmOrderV2.do");

            Map<String, String> params = new HashMap<>();

            // With repairId 42 the JSON becomes {"repairTaskId":"42"}; no zone id or location is
            // included.
            params.put("repairTaskId", String.valueOf(repairId));

            draftVO.postParams = GsonUtils.toJson(params);

            // Same draftId, bizType and operateType lookup, so repeating the confirm offline
            // updates one row.
            DraftTaskVO draftTask4DB = mDraftDbManager.queryDraftTask(draftVO.draftId, draftVO.bizType, draftVO.operateType);

            // Reusing the stored id makes the update replace that row.
            if (draftTask4DB != null) {
                draftVO.id = draftTask4DB.id;
                mDraftDbManager.updateDraftTask(draftVO);
            } else {
                mDraftDbManager.insertDraftTask(draftVO);
            }

            // Shown after the draft is written, with no loading indicator.
            mTaskView.showDraftView();
        } else {
            // Online path sends only the repair id.
            Subscription sb = mTaskModel.repairConfirmOrder(repairId)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnError(new Action1<Throwable>() {
                        // Logs failures on the main thread.
                        @Override
                        public void call(Throwable throwable) {
                            L.e(throwable.toString());
                        }
                    })
                    .doOnSubscribe(new Action0() {
                        // Loading shown on the calling thread.
                        @Override
                        public void call() {

                            if (mTaskView != null) {
                                mTaskView.showLoading();
                            }

                        }
                    })
                    .doOnTerminate(new Action0() {
                        // Loading hidden on any termination.
                        @Override
                        public void call() {
                            if (mTaskView != null) {
                                mTaskView.hideLoading();
                            }

                        }
                    })
                    .subscribe(new Subscriber<Result>() {
                        // Second hideLoading on success.
                        @Override
                        public void onCompleted() {
                            if (mTaskView != null) {
                                mTaskView.hideLoading();
                            }

                        }

                        // Failures go through ErrorHandler.
                        @Override
                        public void onError(Throwable e) {
                            ErrorHandler.handleError(mTaskView, e);
                        }

                        // Any delivered Result refreshes the view; its code and msg are not read,
                        // so a non-OK code produces no message here.
                        @Override
                        public void onNext(Result taskDetailVOs) {
                            mTaskView.refresh();
                        }

                    });

            // Tracked for onDestroy.
            if (mSubscriptions != null) {
                mSubscriptions.add(sb);
            }
        }
    }


    /**
     * 结束品质检查
     *
     * @param positionId
     */
    public void qualityPlanStop(long positionId) {
        // positionId is passed as given to the plan model.
        Subscription sb = mPlanModel.qualityPlanStop(positionId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnError(new Action1<Throwable>() {
                    // Logs failures on the main thread.
                    @Override
                    public void call(Throwable throwable) {
                        L.e(throwable.toString());
                    }
                })
                .doOnSubscribe(new Action0() {
                    // Loading shown at subscribe time.
                    @Override
                    public void call() {

                        if (mTaskView != null) {
                            mTaskView.showLoading();
                        }

                    }
                })
                .doOnTerminate(new Action0() {
                    // Loading hidden before onCompleted or onError.
                    @Override
                    public void call() {
                        if (mTaskView != null) {
                            mTaskView.hideLoading();
                        }

                    }
                })
                .subscribe(new Subscriber<Boolean>() {
                    // This onCompleted calls the view without a null check, unlike the loading
                    // callbacks above.
                    @Override
                    public void onCompleted() {
                        mTaskView.hideLoading();
                    }

                    // Failure goes to ErrorHandler and skips both the refresh and the bus event.
                    @Override
                    public void onError(Throwable e) {
                        ErrorHandler.handleError(mTaskView, e);
                    }

                    // The view always refreshes, but the task list event is posted only when the
                    // server returns true; the model must emit a non-null Boolean because the if
                    // statement unboxes it.
                    @Override
                    public void onNext(Boolean aBoolean) {
                        mTaskView.refresh();
                        if (aBoolean) {
                            RxBus.getDefault().postEvent("rx_bus_refresh_task_list_event");
                        }
                    }

                });

        // Tracked for onDestroy.
        if (mSubscriptions != null) {
            mSubscriptions.add(sb);
        }
    }


    /**
     * 启动品质检查
     *
     * @param positionId
     */
    public void qualityPlanStart(long positionId) {
        // Same flow as qualityPlanStop, calling the start endpoint for the position.
        Subscription sb = mPlanModel.qualityPlanStart(positionId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnError(new Action1<Throwable>() {
                    // Logs failures on the main thread.
                    @Override
                    public void call(Throwable throwable) {
                        L.e(throwable.toString());
                    }
                })
                .doOnSubscribe(new Action0() {
                    // Loading shown at subscribe time.
                    @Override
                    public void call() {

                        if (mTaskView != null) {
                            mTaskView.showLoading();
                        }

                    }
                })
                .doOnTerminate(new Action0() {
                    // Loading hidden on any termination.
                    @Override
                    public void call() {
                        if (mTaskView != null) {
                            mTaskView.hideLoading();
                        }

                    }
                })
                .subscribe(new Subscriber<Boolean>() {
                    // Calls the view without a null check.
                    @Override
                    public void onCompleted() {
                        mTaskView.hideLoading();
                    }

                    // Failure goes to ErrorHandler.
                    @Override
                    public void onError(Throwable e) {
                        ErrorHandler.handleError(mTaskView, e);
                    }

                    // Refresh always; the task list event only on true, with the same non-null
                    // Boolean requirement.
                    @Override
                    public void onNext(Boolean aBoolean) {
                        mTaskView.refresh();
                        if (aBoolean) {
                            RxBus.getDefault().postEvent("rx_bus_refresh_task_list_event");
                        }

                    }

                });

        // Tracked for onDestroy.
        if (mSubscriptions != null) {
            mSubscriptions.add(sb);
        }
    }


    /**
     * 结束品质检查
     *
     * @param positionId
     */
    public void qualityPlanFinish(long positionId) {
        // Same flow as qualityPlanStop, calling the finish endpoint.
        Subscription sb = mPlanModel.qualityPlanFinish(positionId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnError(new Action1<Throwable>() {
                    // Logs failures on the main thread.
                    @Override
                    public void call(Throwable throwable) {
                        L.e(throwable.toString());
                    }
                })
                .doOnSubscribe(new Action0() {
                    // Loading shown at subscribe time.
                    @Override
                    public void call() {

                        if (mTaskView != null) {
                            mTaskView.showLoading();
                        }

                    }
                })
                .doOnTerminate(new Action0() {
                    // Loading hidden on any termination.
                    @Override
                    public void call() {
                        if (mTaskView != null) {
                            mTaskView.hideLoading();
                        }

                    }
                })
                .subscribe(new Subscriber<Boolean>() {
                    // Calls the view without a null check.
                    @Override
                    public void onCompleted() {
                        mTaskView.hideLoading();
                    }

                    // Failure goes to ErrorHandler.
                    @Override
                    public void onError(Throwable e) {
                        ErrorHandler.handleError(mTaskView, e);
                    }

                    // Refresh always; the task list event only on true, with the same non-null
                    // Boolean requirement.
                    @Override
                    public void onNext(Boolean aBoolean) {
                        mTaskView.refresh();
                        if (aBoolean) {
                            RxBus.getDefault().postEvent("rx_bus_refresh_task_list_event");
                        }

                    }

                });

        // Tracked for onDestroy.
        if (mSubscriptions != null) {
            mSubscriptions.add(sb);
        }
    }


    /**
     * 修改品质检查人员
     *
     * @param planId
     * @param userId
     */
    public void modifyPlanDepartId(long planId, String userId) {
        // planId and the userId string go to the model unchanged.
        Subscription sb = mPlanModel.modifyPlanDepartId(planId, userId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnError(new Action1<Throwable>() {
                    // Logs failures on the main thread.
                    @Override
                    public void call(Throwable throwable) {
                        L.e(throwable.toString());
                    }
                })
                .doOnSubscribe(new Action0() {
                    // Loading shown at subscribe time.
                    @Override
                    public void call() {

                        if (mTaskView != null) {
                            mTaskView.showLoading();
                        }

                    }
                })
                .doOnTerminate(new Action0() {
                    // Loading hidden on any termination.
                    @Override
                    public void call() {
                        if (mTaskView != null) {
                            mTaskView.hideLoading();
                        }

                    }
                })
                .subscribe(new Subscriber<Integer>() {
                    // Second hideLoading on success.
                    @Override
                    public void onCompleted() {
                        if (mTaskView != null) {
                            mTaskView.hideLoading();
                        }

                    }

                    // Failure goes to ErrorHandler without a refresh.
                    @Override
                    public void onError(Throwable e) {
                        ErrorHandler.handleError(mTaskView, e);
                    }

                    // The Integer result is ignored; any emitted value triggers a refresh, and no
                    // RxBus event is posted.
                    @Override
                    public void onNext(Integer aBoolean) {

                        mTaskView.refresh();
                    }

                });

        // Tracked for onDestroy.
        if (mSubscriptions != null) {
            mSubscriptions.add(sb);
        }
    }


    /**
     * 获取当前时间段 品质检查是否可以做
     */
    public void getQualityCheckCanDo() {
        // Takes no arguments; the model decides which check period is queried.
        Subscription sb = mPlanModel.getCheckCanDo()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnError(new Action1<Throwable>() {
                    // Logs failures on the main thread.
                    @Override
                    public void call(Throwable throwable) {
                        L.e(throwable.toString());
                    }
                })
                .doOnSubscribe(new Action0() {
                    // Loading shown at subscribe time.
                    @Override
                    public void call() {

                        if (mTaskView != null) {
                            mTaskView.showLoading();
                        }

                    }
                })
                .doOnTerminate(new Action0() {
                    // Loading hidden on any termination.
                    @Override
                    public void call() {
                        if (mTaskView != null) {
                            mTaskView.hideLoading();
                        }

                    }
                })
                .subscribe(new Subscriber<Integer>() {
                    // Second hideLoading on success.
                    @Override
                    public void onCompleted() {
                        if (mTaskView != null) {
                            mTaskView.hideLoading();
                        }

                    }

                    // On failure the view gets no getQualityCheck call, only ErrorHandler
                    // feedback.
                    @Override
                    public void onError(Throwable e) {
                        ErrorHandler.handleError(mTaskView, e);
                    }

                    // The raw Integer is forwarded without checks, so the view alone interprets
                    // the value.
                    @Override
                    public void onNext(Integer i) {
                        mTaskView.getQualityCheck(i);
                    }

                });

        // Tracked for onDestroy.
        if (mSubscriptions != null) {
            mSubscriptions.add(sb);
        }
    }

    /**
     * 将此条消息置成已读
     *
     * @param id
     */
    public void setNoticeRead(int id) {
        // Offline calls return silently, and nothing queues the read mark for a later attempt.
        if (!App.getApp().isNetworkConnected()) {
            return;
        }

        // The notice id is an int here, unlike the long ids of the other requests.
        Subscription sb = mMsgModel.setNoticeRead(id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnError(new Action1<Throwable>() {
                    // Logs failures on the main thread.
                    @Override
                    public void call(Throwable throwable) {
                        L.e(throwable.toString());
                    }
                })
                .doOnSubscribe(new Action0() {
                    // Loading shown at subscribe time.
                    @Override
                    public void call() {
                        if (mTaskView != null) {
                            mTaskView.showLoading();
                        }
                    }
                })
                .doOnTerminate(new Action0() {
                    // Loading hidden on any termination.
                    @Override
                    public void call() {
                        if (mTaskView != null) {
                            mTaskView.hideLoading();
                        }

                    }
                })
                .subscribe(new Subscriber<Result>() {
                    // Second hideLoading on success.
                    @Override
                    public void onCompleted() {
                        if (mTaskView != null) {
                            mTaskView.hideLoading();
                        }

                    }

                    // Failures reach the view through ErrorHandler.
                    @Override
                    public void onError(Throwable e) {
                        ErrorHandler.handleError(mTaskView, e);
                    }

                    // The view itself is never updated on success; only an OK code posts the
                    // message list refresh event, and a non-OK code is ignored.
                    @Override
                    public void onNext(Result result) {
                        if (StringUtils.isResponseOK(result.code)) {
                            RxBus.getDefault().postEvent("rx_bus_refresh_msg_list_event");
                        }
                    }

                });

        // Tracked for onDestroy.
        if (mSubscriptions != null) {
            mSubscriptions.add(sb);
        }
    }


    /**
     * Must be called when the view goes away; unsubscribing stops every tracked request from
     * delivering further callbacks to the view.
     */
    @Override
    public void onDestroy() {
        if (mSubscriptions != null) {
            // A CompositeSubscription stays unsubscribed after this, so any subscription added
            // later is unsubscribed as soon as it is added, which makes the presenter unusable
            // after onDestroy.
            mSubscriptions.unsubscribe();
        }
    }
}

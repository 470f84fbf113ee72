/*
 * Wraps the TaskApi task, executor, shift-handover and comment endpoints as RxJava Observables,
 * reached through one shared instance. Most methods forward their arguments to the TaskApi method
 * of the same name and pipe the result through flatMap with a new HttpBaseAction, so callers
 * receive the declared payload type. The methods that return Observable<Result> skip that step and
 * hand back the raw Result wrapper, which the caller must inspect itself. One static TaskApi proxy
 * is shared by all methods, and no other state is kept.
 */
package com.quadevio.guanjiaxiaomei.data.repositry;

import com.quadevio.guanjiaxiaomei.data.api.TaskApi;
import com.quadevio.guanjiaxiaomei.data.entitys.base.Page;
import com.quadevio.guanjiaxiaomei.data.entitys.task2.BizId;
import com.quadevio.guanjiaxiaomei.data.entitys.task2.CheckLabel;
import com.quadevio.guanjiaxiaomei.data.entitys.task2.ExeChangeVO;
import com.quadevio.guanjiaxiaomei.data.entitys.task2.ExeUser;
import com.quadevio.guanjiaxiaomei.data.entitys.task2.ReturnDetailVo;
import com.quadevio.guanjiaxiaomei.data.entitys.task2.WorkHistoryVO;
import com.quadevio.guanjiaxiaomei.data.entitys.task2.detail.TaskCommVO;
import com.quadevio.guanjiaxiaomei.data.entitys.task2.detail.TaskDetailVO;
import com.quadevio.guanjiaxiaomei.data.okhttp.engin.HttpEngine;
import com.quadevio.guanjiaxiaomei.data.okhttp.engin.Result;
import com.quadevio.guanjiaxiaomei.data.okhttp.rxaction.HttpBaseAction;

import java.util.List;
import java.util.Map;

import rx.Observable;

public class TaskDataSource {

    /**
     * Created once from HttpEngine when the class is initialized and shared by every method.
     */
    private static TaskApi mTaskApi = HttpEngine.getInstance().create(TaskApi.class);
    /**
     * Private, so getInstance is the only way to obtain a TaskDataSource from outside.
     */
    private TaskDataSource() {

    }
    public static TaskDataSource getInstance() {
        return SingletonHolder.INSTANCE;
    }

    /**
     * 获取任务的执行人列表
     */
    public Observable<List<List<ExeUser>>> getTaskExeUserList(String taskType, long taskId, Integer zoneId) {
        // Emits executor users grouped as a list of lists; the grouping comes straight from the
        // flatMap output.
        return mTaskApi.getTaskExeUserList(taskType, taskId, zoneId).flatMap(new HttpBaseAction());
    }

    /**
     * 获取流转人员信息
     * */
    public Observable<ExeChangeVO> getExecutorChangeList(long taskId, int zoneId) {
        return mTaskApi.getExecutorChangeList(taskId, zoneId).flatMap(new HttpBaseAction());
    }

    public Observable<Integer> taskTransform(long taskId, Integer sourceUserId, Integer targetUserId) {
        return mTaskApi.taskTransform(taskId, sourceUserId, targetUserId).flatMap(new HttpBaseAction());
    }

    /**
     * Returns the API's Result stream directly without HttpBaseAction, so success or failure must
     * be read from the Result by the subscriber.
     */
    public Observable<Result> postTransform(int zoneId, long postId, int targetUserId) {
        return mTaskApi.postTransform(zoneId, postId, targetUserId);
    }

    public Observable<Integer> workInShift(Integer zoneId, Integer transformWorkOneId, Integer transformWorkTwoId, String transformWorkTime, Integer isChangeUndoTask) {
        // isChangeUndoTask is an Integer flag passed through unchanged, together with the two user
        // ids and the time string.
        return mTaskApi.workInShift(zoneId, transformWorkOneId, transformWorkTwoId, transformWorkTime, isChangeUndoTask).flatMap(new HttpBaseAction());
    }

    public Observable<Page<WorkHistoryVO>> getWorkSiftHisttoryList(int pageNumber, int pageSize, int zoneId) {
        // pageNumber and pageSize are sent as given; this class does no paging bookkeeping.
        return mTaskApi.getWorkSiftHisttoryList(pageNumber, pageSize, zoneId).flatMap(new HttpBaseAction());
    }

    public Observable<Integer> cancelTransformWork(Integer transformId) {
        return mTaskApi.cancelTransformWork(transformId).flatMap(new HttpBaseAction());
    }

    public Observable<Integer> finishTask(long taskId, String taskType, String content, String checkResult, String images) {
        return mTaskApi.finishTask(taskId, taskType, content, checkResult, images).flatMap(new HttpBaseAction());
    }

    public Observable<TaskDetailVO> getTaskDetail(Integer zoneId, long taskId, String taskType) {
        return mTaskApi.getTaskDetail(zoneId, taskId, taskType).flatMap(new HttpBaseAction());
    }

    public Observable<Page<TaskCommVO>> getTaskCommentList(String taskType, long taskId, int pageNumber, int pageSize, int zoneId) {
        return mTaskApi.getTaskCommentList(taskType, taskId, pageNumber, pageSize, zoneId).flatMap(new HttpBaseAction());
    }

    public Observable<Integer> followOpereate(String taskType, Long taskId, int hasFollowed) {
        // Only a value of exactly 1 calls followBiz; any other value, e.g. 0 or 2, calls
        // unFollowBiz. Both branches go through HttpBaseAction and emit an Integer.
        return (hasFollowed == 1) ? mTaskApi.followBiz(taskType, taskId).flatMap(new HttpBaseAction())
                : mTaskApi.unFollowBiz(taskType, taskId).flatMap(new HttpBaseAction());
    }

    public Observable<BizId> postAdjustInfo(Map<String, String> params) {
        return mTaskApi.postAdjustInfo(params).flatMap(new HttpBaseAction());
    }

    public Observable<ReturnDetailVo> getReturnDetail(Integer zoneId, long expTaskId) {
        return mTaskApi.getReturnDetail(zoneId, expTaskId).flatMap(new HttpBaseAction());
    }

    public Observable<Integer> postDispatchPerson(long repairTaskId, String targetId, Integer personType) {
        return mTaskApi.postDispatchPerson(repairTaskId, targetId, personType).flatMap(new HttpBaseAction());
    }

    public Observable<Result> repairConfirmOrder(long repairTaskId, String content, String images) {
        // Like postTransform, yields the raw Result without HttpBaseAction.
        return mTaskApi.repairConfirmOrder(repairTaskId, content, images);
    }

    public Observable<Map<Integer, TaskDetailVO>> getTaskDetails(Integer zoneId, String taskType, String taskIds) {
        // taskIds is one String sent as a single parameter, and the reply is a Map from Integer id
        // to TaskDetailVO.
        return mTaskApi.getTaskDetails(zoneId, taskType, taskIds).flatMap(new HttpBaseAction());
    }

    public Observable<Result> appraisalStartHand(long appraisalId, Integer zoneId, String location) {
        // Returns the raw Result; location is passed as a String exactly as the caller built it.
        return mTaskApi.appraisalStartHand(appraisalId, zoneId, location);
    }

    public Observable<Result> complainStartHand(long appraisalId, String personIds, Integer zoneId) {
        // Also returns the raw Result; personIds is one String, so combining several ids is up to
        // the caller.
        return mTaskApi.complainStartHand(appraisalId, personIds, zoneId);
    }

    public Observable<List<CheckLabel>> getTaskLabel(Map<String, String> params) {
        return mTaskApi.getTaskLabel(params).flatMap(new HttpBaseAction());
    }

    /**
     * Lazily holds the single TaskDataSource, which is created on the first getInstance call.
     */
    private static class SingletonHolder {
        private static final TaskDataSource INSTANCE = new TaskDataSource();
    }

}

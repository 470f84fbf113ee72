/*
 * Forwards every task call to the TaskDataSource singleton and returns its Observable untouched.
 * Some methods take the zone id from the caller, while others read it from
 * LoginUtils.getInstance().getZoneId() at the moment of the call, so those follow whatever zone is
 * current then. The two paged lists send only a page number from the caller and always pair it
 * with the fixed PAGE_SIZE. getTaskLabel and postAdjustInfo instead build a string map of named
 * parameters, turning each number into text first.
 */
package com.quadevio.guanjiaxiaomei.data.model;

import com.quadevio.guanjiaxiaomei.data.entitys.base.Page;
import com.quadevio.guanjiaxiaomei.data.entitys.task2.BizId;
import com.quadevio.guanjiaxiaomei.data.entitys.task2.CheckLabel;
import com.quadevio.guanjiaxiaomei.data.entitys.task2.ExeChangeVO;
import com.quadevio.guanjiaxiaomei.data.entitys.task2.ExeUser;
import com.quadevio.guanjiaxiaomei.data.entitys.task2.ReturnDetailVo;
import com.quadevio.guanjiaxiaomei.data.entitys.task2.WorkHistoryVO;
import com.quadevio.guanjiaxiaomei.data.entitys.task2.detail.TaskCommVO;
import com.quadevio.guanjiaxiaomei.data.entitys.task2.detail.TaskDetailVO;
import com.quadevio.guanjiaxiaomei.data.okhttp.engin.Result;
import com.quadevio.guanjiaxiaomei.data.repositry.TaskDataSource;
import com.quadevio.guanjiaxiaomei.util.LoginUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;

/**
 * Model of the Task screens: hands each call on to TaskDataSource.
 */
public class TaskModel {
    /**
     * Page size sent with getTaskCommentList and getWorkSiftHisttoryList, so callers choose only
     * which page to fetch, never how many rows it holds.
     */
    private static final int PAGE_SIZE = 20;

    public Observable<Result> appraisalStartHand(long appraisalId, Integer zoneId, String location) {
        return TaskDataSource.getInstance().appraisalStartHand(appraisalId, zoneId, location);
    }

    public Observable<Integer> cancelTransformWork(Integer transformId) {
        return TaskDataSource.getInstance().cancelTransformWork(transformId);
    }

    public Observable<Integer> followOpereate(String taskType, Long taskId, int hasFollowed) {
        return TaskDataSource.getInstance().followOpereate(taskType, taskId, hasFollowed);
    }

    public Observable<ExeChangeVO> getExecutorChangeList(long taskId, int zoneId) {
        return TaskDataSource.getInstance().getExecutorChangeList(taskId, zoneId);
    }

    public Observable<TaskDetailVO> getTaskDetail(Integer zoneId, long taskId, String taskType) {
        return TaskDataSource.getInstance().getTaskDetail(zoneId, taskId, taskType);
    }

    public Observable<Integer> postDispatchPerson(long repairTaskId, String targetId, Integer personType) {
        return TaskDataSource.getInstance().postDispatchPerson(repairTaskId, targetId, personType);
    }

    public Observable<Integer> taskTransform(long taskId, Integer sourceUserId, Integer targetUserId) {
        return TaskDataSource.getInstance().taskTransform(taskId, sourceUserId, targetUserId);
    }

    public Observable<Integer> workInShift(Integer zoneId, Integer transformWorkOneId, Integer transformWorkTwoId, String transformWorkTime, Integer isChangeUndoTask) {
        return TaskDataSource.getInstance().workInShift(zoneId, transformWorkOneId, transformWorkTwoId, transformWorkTime, isChangeUndoTask);
    }

    /**
     * Unlike appraisalStartHand, the zone is not a parameter here: it is read from LoginUtils on
     * every call and passed last.
     */
    public Observable<Result> complainStartHand(long appraisalId, String personIds) {
        return TaskDataSource.getInstance().complainStartHand(appraisalId, personIds, LoginUtils.getInstance().getZoneId());
    }

    public Observable<ReturnDetailVo> getReturnDetail(long expTaskId) {
        return TaskDataSource.getInstance().getReturnDetail(LoginUtils.getInstance().getZoneId(), expTaskId);
    }

    public Observable<Page<TaskCommVO>> getTaskCommentList(String taskType, long taskId, int pageNumber) {
        return TaskDataSource.getInstance().getTaskCommentList(taskType, taskId, pageNumber, PAGE_SIZE, LoginUtils.getInstance().getZoneId());
    }

    /**
     * taskIds is one string handed through unchanged; the answer is a map keyed by an Integer per
     * task.
     */
    public Observable<Map<Integer, TaskDetailVO>> getTaskDetails(String taskType, String taskIds) {
        return TaskDataSource.getInstance().getTaskDetails(LoginUtils.getInstance().getZoneId(), taskType, taskIds);
    }

    public Observable<List<List<ExeUser>>> getTaskExeUserList(String taskType, long taskId) {
        return TaskDataSource.getInstance().getTaskExeUserList(taskType, taskId, LoginUtils.getInstance().getZoneId());
    }

    public Observable<List<CheckLabel>> getTaskLabel(String bizType, long bizId, String operateType, int starSize) {
        // Every value is stored as text: the zone id, bizId and starSize go through
        // String.valueOf, while bizType and operateType are put as given and may be null.
        Map<String, String> map = new HashMap<>();
        map.put("zoneId", String.valueOf(LoginUtils.getInstance().getZoneId()));
        map.put("bizType", bizType);
        map.put("bizId", String.valueOf(bizId));
        map.put("operateType", operateType);
        map.put("starSize", String.valueOf(starSize));
        return TaskDataSource.getInstance().getTaskLabel(map);
    }

    public Observable<Page<WorkHistoryVO>> getWorkSiftHisttoryList(int pageNumber, int zoneId) {
        return TaskDataSource.getInstance().getWorkSiftHisttoryList(pageNumber, PAGE_SIZE, zoneId);
    }

    public Observable<BizId> postAdjustInfo(Integer postThingLogId, Integer ownerHouseInfoId, String contactNumber) {
        Map<String, String> map = new HashMap<>();
        map.put("zoneId", String.valueOf(LoginUtils.getInstance().getZoneId()));
        // String.valueOf(Object) turns a null Integer into the four letters "null", so a missing
        // id is sent as that text rather than left out.
        map.put("postThingLogId", String.valueOf(postThingLogId));
        map.put("ownerHouseInfoId", String.valueOf(ownerHouseInfoId));
        // A null contact number is sent as an empty string instead.
        map.put("contactNumber", contactNumber == null ? "" : contactNumber);
        return TaskDataSource.getInstance().postAdjustInfo(map);
    }

    public Observable<Result> postTransform(long postId, int targetUserId) {
        // Here the zone id goes first in the argument list, before the post id and the target
        // user.
        return TaskDataSource.getInstance().postTransform(LoginUtils.getInstance().getZoneId(), postId, targetUserId);
    }

    public Observable<Result> repairConfirmOrder(long repairTaskId) {
        // Only the order id is supplied; the data source's other two arguments are always null
        // from this model.
        return TaskDataSource.getInstance().repairConfirmOrder(repairTaskId, null, null);
    }
}

/*
 * Declares the Retrofit calls for task endpoints: reading task detail, comments, executors, labels
 * and shift history, and changing tasks through form POSTs that start, finish, dispatch, transfer,
 * follow and hand over work. Tasks are mostly identified by a long taskId plus, in several calls,
 * a taskType String passed as given. Replies carry an Integer, a BizId or a typed view object,
 * while the four POSTs declared with the raw Result carry no typed payload.
 */
package com.quadevio.guanjiaxiaomei.data.api;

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

import java.util.List;
import java.util.Map;

import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;
import rx.Observable;

/**
 * Retrofit interface of the "task/...do" endpoints used by TaskDataSource.
 */
public interface TaskApi {
    @FormUrlEncoded
    @POST("task/appraisalStartHand.do")
    Observable<Result> appraisalStartHand(@Field("appraisalId") long appraisalId, @Field("zoneId") Integer zoneId, @Field("location") String location);

    @FormUrlEncoded
    @POST("task/cancelTransformWork.do")
    Observable<Result<Integer>> cancelTransformWork(@Field("transformId") Integer transformId);

    /**
     * personIds is one String, so several ids must already be joined by the caller.
     */
    @FormUrlEncoded
    @POST("task/complainStartHand.do")
    Observable<Result> complainStartHand(@Field("appraisalId") long appraisalId, @Field("personIds") String personIds, @Field("zoneId") Integer zoneId);

    /**
     * checkResult and images are plain Strings, so any list of images is serialized by the caller;
     * a null String is omitted from the form.
     */
    @FormUrlEncoded
    @POST("task/finishTask.do")
    Observable<Result<Integer>> finishTask(@Field("taskId") long taskId, @Field("taskType") String taskType, @Field("content") String content, @Field("checkResult") String checkResult, @Field("images") String images);

    /**
     * followBiz and unFollowBiz take a boxed Long taskId, so unlike the primitive long used
     * elsewhere it can be null and is then left out of the form.
     */
    @FormUrlEncoded
    @POST("task/followBiz.do")
    Observable<Result<Integer>> followBiz(@Field("taskType") String taskType, @Field("taskId") Long taskId);

    @GET("task/getExecutorChangeList.do")
    Observable<Result<ExeChangeVO>> getExecutorChangeList(@Query("taskId") long taskId, @Query("zoneId") int zoneId);

    @GET("task/getReturnDetail.do")
    Observable<Result<ReturnDetailVo>> getReturnDetail(@Query("zoneId") Integer zoneId, @Query("expTaskId") long expTaskId);

    /**
     * Pages use pageNumber here and in getWorkSiftHisttoryList, not pageNo or pageNum; ("x", 9, 1,
     * 20, 4) requests ?taskType=x&taskId=9&pageNumber=1&pageSize=20&zoneId=4.
     */
    @GET("task/getTaskCommentList.do")
    Observable<Result<Page<TaskCommVO>>> getTaskCommentList(@Query("taskType") String taskType, @Query("taskId") long taskId, @Query("pageNumber") int pageNumber, @Query("pageSize") int pageSize, @Query("zoneId") int zoneId);

    @GET("task/getTaskDetail.do")
    Observable<Result<TaskDetailVO>> getTaskDetail(@Query("zoneId") Integer zoneId, @Query("taskId") long taskId, @Query("taskType") String taskType);

    /**
     * taskIds is one String and the reply maps each Integer key to a TaskDetailVO, so several
     * details come back in one request rather than one getTaskDetail call each.
     */
    @GET("task/getTaskDetails.do")
    Observable<Result<Map<Integer, TaskDetailVO>>> getTaskDetails(@Query("zoneId") Integer zoneId, @Query("taskType") String taskType, @Query("taskIds") String taskIds);

    @GET("task/getTaskExeUserList.do")
    Observable<Result<List<List<ExeUser>>>> getTaskExeUserList(@Query("taskType") String taskType, @Query("taskId") long taskId, @Query("zoneId") Integer zoneId);

    @GET("task/getTaskLabel.do")
    Observable<Result<List<CheckLabel>>> getTaskLabel(@QueryMap Map<String,String> params);

    @GET("task/getWorkSiftHisttoryList.do")
    Observable<Result<Page<WorkHistoryVO>>> getWorkSiftHisttoryList(@Query("pageNumber") int pageNumber, @Query("pageSize") int pageSize, @Query("zoneId") int zoneId);

    /**
     * Each map entry becomes a form field; Retrofit throws on a null key or value, and the reply
     * carries a BizId.
     */
    @FormUrlEncoded
    @POST("task/postAdjustInfo.do")
    Observable<Result<BizId>> postAdjustInfo(@FieldMap Map<String,String> params);

    /**
     * targetId is a String, while personType is an Integer that is dropped when null.
     */
    @FormUrlEncoded
    @POST("task/postDispatchPerson.do")
    Observable<Result<Integer>> postDispatchPerson(@Field("repairTaskId") long repairTaskId, @Field("targetId") String targetId, @Field("personType") Integer personType);

    @FormUrlEncoded
    @POST("task/postTransform.do")
    Observable<Result> postTransform(@Field("zoneId") int zoneId, @Field("postId") long postId, @Field("targetUserId") int targetUserId);

    @FormUrlEncoded
    @POST("task/repairConfirmOrder.do")
    Observable<Result> repairConfirmOrder(@Field("repairTaskId") long repairTaskId, @Field("content") String content, @Field("images") String images);

    /**
     * sourceUserId and targetUserId are Integers here, whereas postTransform takes a primitive int
     * targetUserId that is always sent.
     */
    @FormUrlEncoded
    @POST("task/taskTransform.do")
    Observable<Result<Integer>> taskTransform(@Field("taskId") long taskId, @Field("sourceUserId") Integer sourceUserId, @Field("targetUserId") Integer targetUserId);

    @FormUrlEncoded
    @POST("task/unFollowBiz.do")
    Observable<Result<Integer>> unFollowBiz(@Field("taskType") String taskType, @Field("taskId") Long taskId);

    /**
     * transformWorkTime is a String sent unformatted and isChangeUndoTask an Integer; any null
     * Integer is left out of the form.
     */
    @FormUrlEncoded
    @POST("task/workInShift.do")
    Observable<Result<Integer>> workInShift(@Field("zoneId") Integer zoneId, @Field("transformWorkOneId") Integer transformWorkOneId, @Field("transformWorkTwoId") Integer transformWorkTwoId, @Field("transformWorkTime") String transformWorkTime, @Field("isChangeUndoTask") Integer isChangeUndoTask);
}

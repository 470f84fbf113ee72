/*
 * Declares Retrofit GET calls for one approval's detail, the pending list, and paged lists of
 * approvals the user started, current and history, each wrapped in an RxJava Observable.
 */
package com.quadevio.guanjiaxiaomei.data.api;

import com.quadevio.guanjiaxiaomei.data.entitys.approval.ApprovalDetailVO;
import com.quadevio.guanjiaxiaomei.data.entitys.approval.ApprovalListVO;
import com.quadevio.guanjiaxiaomei.data.entitys.base.Page;
import com.quadevio.guanjiaxiaomei.data.okhttp.engin.Result;

import java.util.List;

import retrofit2.http.GET;
import retrofit2.http.Query;
import rx.Observable;

/**
 * Retrofit interface of the "approval/...do" endpoints used by ApprovalDataSource.
 */
public interface ApprovalApi {
    @GET("approval/getApprovalDetail.do")
    Observable<Result<ApprovalDetailVO>> getApprovalDetail(@Query("approvalId") long approvalId);

    /**
     * Paged calls take boxed Integer, and Retrofit leaves out any query parameter whose value is
     * null, so e.g. a null zoneId sends only pageNum and pageSize.
     */
    @GET("approval/getMyInitiateApprovalHistoryLsit.do")
    Observable<Result<Page<ApprovalListVO>>> getMyInitiateApprovalHistoryLsit(@Query("pageNum") Integer pageNum, @Query("pageSize") Integer pageSize, @Query("zoneId") Integer zoneId);

    @GET("approval/getMyPendingApproval.do")
    Observable<Result<List<ApprovalListVO>>> getMyPendingApproval(@Query("zoneId") Integer zoneId);

    @GET("approval/getMyinitiateApprovalLsit.do")
    Observable<Result<Page<ApprovalListVO>>> getMyinitiateApprovalLsit(@Query("pageNum") Integer pageNum, @Query("pageSize") Integer pageSize, @Query("zoneId") Integer zoneId);
}

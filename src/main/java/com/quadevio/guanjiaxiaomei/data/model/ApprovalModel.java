/*
 * Stateless pass-through to the ApprovalDataSource singleton. The only value it adds is a fixed
 * page size for the two paged queries, so callers supply just the page number and zone.
 */
package com.quadevio.guanjiaxiaomei.data.model;

import com.quadevio.guanjiaxiaomei.data.entitys.approval.ApprovalDetailVO;
import com.quadevio.guanjiaxiaomei.data.entitys.approval.ApprovalListVO;
import com.quadevio.guanjiaxiaomei.data.entitys.base.Page;
import com.quadevio.guanjiaxiaomei.data.repositry.ApprovalDataSource;

import java.util.List;

import rx.Observable;

/**
 * Model of the Approval screens: hands each call on to ApprovalDataSource.
 */
public class ApprovalModel {
    /**
     * Sent as the page size of both paged queries, so callers never choose it and every page
     * request asks for 20 rows.
     */
    private static final int PAGE_SIZE = 20;

    public Observable<ApprovalDetailVO> getApprovalDetail(long approvalId) {
        return ApprovalDataSource.getInstance().getApprovalDetail(approvalId);
    }

    public Observable<List<ApprovalListVO>> getMyPendingApproval(Integer zoneId) {
        return ApprovalDataSource.getInstance().getMyPendingApproval(zoneId);
    }

    /**
     * pageNum comes from the caller, and PAGE_SIZE is inserted as the middle argument to match the
     * data source's (pageNum, pageSize, zoneId) order.
     */
    public Observable<Page<ApprovalListVO>> getMyInitiateApprovalHistoryLsit(Integer pageNum, Integer zoneId) {
        return ApprovalDataSource.getInstance().getMyInitiateApprovalHistoryLsit(pageNum, PAGE_SIZE, zoneId);
    }

    public Observable<Page<ApprovalListVO>> getMyinitiateApprovalLsit(Integer pageNum, Integer zoneId) {
        return ApprovalDataSource.getInstance().getMyinitiateApprovalLsit(pageNum, PAGE_SIZE, zoneId);
    }
}

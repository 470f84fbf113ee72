/*
 * Reads approval details and the lists of approvals the user started, is waiting on, or has in
 * history, through the shared ApprovalApi. Every method unwraps the server Result with
 * HttpBaseAction, so subscribers receive only the payload and see any failure code as a
 * ResultException in onError.
 */
package com.quadevio.guanjiaxiaomei.data.repositry;

import com.quadevio.guanjiaxiaomei.data.api.ApprovalApi;
import com.quadevio.guanjiaxiaomei.data.entitys.approval.ApprovalDetailVO;
import com.quadevio.guanjiaxiaomei.data.entitys.approval.ApprovalListVO;
import com.quadevio.guanjiaxiaomei.data.entitys.base.Page;
import com.quadevio.guanjiaxiaomei.data.okhttp.engin.HttpEngine;
import com.quadevio.guanjiaxiaomei.data.okhttp.rxaction.HttpBaseAction;

import java.util.List;

import rx.Observable;

public class ApprovalDataSource {

    private static ApprovalApi mApprovalApi = HttpEngine.getInstance().create(ApprovalApi.class);

    /**
     * Private, so the holder's instance is the only one created.
     */
    private ApprovalDataSource() {

    }

    private static class SingletonHolder {
        private static final ApprovalDataSource INSTANCE = new ApprovalDataSource();
    }

    public static ApprovalDataSource getInstance() {
        return SingletonHolder.INSTANCE;
    }

    /**
     * 获取审批详情
     *
     * @param approvalId 审批id
     */
    public Observable<ApprovalDetailVO> getApprovalDetail(long approvalId) {
        return mApprovalApi.getApprovalDetail(approvalId).flatMap(new HttpBaseAction<ApprovalDetailVO>());
    }

    /**
     * 获取我发起的审批列表
     *
     * @param pageNum  第几页
     * @param pageSize 每页多少条记录
     */
    public Observable<Page<ApprovalListVO>> getMyinitiateApprovalLsit(Integer pageNum, Integer pageSize, Integer zoneId) {
        // Paged: the whole Page wrapper is emitted, with pageNum and pageSize passed through
        // unchanged.
        return mApprovalApi.getMyinitiateApprovalLsit(pageNum, pageSize, zoneId).flatMap(new HttpBaseAction<Page<ApprovalListVO>>());
    }

    /**
     * 获取待我审批列表
     *
     * @param zoneId 项目id
     */
    public Observable<List<ApprovalListVO>> getMyPendingApproval(Integer zoneId) {
        // Unlike the two initiated lists, this one is not paged and emits a plain List.
        return mApprovalApi.getMyPendingApproval(zoneId).flatMap(new HttpBaseAction<List<ApprovalListVO>>());
    }

    /**
     * Same paging and unwrapping as getMyinitiateApprovalLsit, but it calls the history endpoint.
     */
    public Observable<Page<ApprovalListVO>> getMyInitiateApprovalHistoryLsit(Integer pageNum, Integer pageSize, Integer zoneId) {
        return mApprovalApi.getMyInitiateApprovalHistoryLsit(pageNum, pageSize, zoneId).flatMap(new HttpBaseAction<Page<ApprovalListVO>>());
    }
}

package com.quadevio.guanjiaxiaomei.ui.approval.mvp.view;

import com.quadevio.guanjiaxiaomei.data.base.ILCEView;
import com.quadevio.guanjiaxiaomei.data.entitys.approval.ApprovalListVO;

import java.util.List;

/**
 * 审批列表视图
 */
public interface ApprovalListView extends ILCEView {

    /**
     * 当前页码，以及是否还有下一页
     */
    void getListPageNum(int currentPageNum, boolean hasNextPage);

    /**
     * 获取审批列表
     */
    void getApprovalList(List<ApprovalListVO> listVO);
}

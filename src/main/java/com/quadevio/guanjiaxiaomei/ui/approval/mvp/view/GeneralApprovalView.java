package com.quadevio.guanjiaxiaomei.ui.approval.mvp.view;

import com.quadevio.guanjiaxiaomei.data.base.ILCEView;
import com.quadevio.guanjiaxiaomei.data.entitys.approval.ApprovalDetailVO;

/**
 * 通用审批详情视图
 */
public interface GeneralApprovalView extends ILCEView {

    /**
     * 获取审批详情
     */
    void getApprovalDetail(ApprovalDetailVO detail);
}

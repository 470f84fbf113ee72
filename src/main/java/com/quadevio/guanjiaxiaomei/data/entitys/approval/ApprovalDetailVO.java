package com.quadevio.guanjiaxiaomei.data.entitys.approval;

import java.util.List;

/**
 * Approval detail screen data; approvalFlows holds the steps of the approval process.
 */
public class ApprovalDetailVO {
    public String     userAvatar;//必填:string:工头微信头像
    public String     taskUserTitle;//必填:string:工头微信名
    public String     createdTime;//必填:string:创建时间戳(yyyy-MM-dd HH:mm)
    public String     code;//必填:string:申报编号
    public String     content;//必填:string:申报内容
    public String     statusName;//必填:string:任务上方的小标签
    public int        approvalId;//必填:int:已申报→申报单ID
    /**
     * Any value other than 1 is treated by this contract as no button; 2 is the documented "no
     * button" value.
     */
    public int        isShowCommonButton;//1有按钮,2无按钮
    public List<String> images;//:arrary:图片集合
    public List<ApprovalProgress> approvalFlows; //: 这个列表是申报流程

    /**
     * One step in the approval flow; result is a numeric code and resultName is its display text.
     */
    public static class ApprovalProgress {
        public String userAvatar;// : string : 操作人微信头像
        public String taskUserTitle;//: string : 操作人微信名
        public int  result;//: int : 操作类型(1撤销申报申报,2评论,3批准申报,7已读未回,8超期未回)
        public String resultName;//: string : 操作对应类型名字
        public String modifiedTime;//: string : 操作记录操作时间戳
        public String content;//: string : 操作如果有留言则显示留言内容
        public List<String> images;//: arrary : 图片地址 如果为空则不显示图片
    }
}

package com.quadevio.guanjiaxiaomei.data.entitys.home;

import java.io.Serializable;

/**
 * Counts shown as corner marks; Integer fields are null when the value is absent.
 */
public class MarkVO implements Serializable{
    //工具栏所对应的任务
    public Integer toolTab;
    //我的页面所对应的任务
    public Integer myTab;
    public Integer notice;
    //表扬
    public Integer praise;
    //投诉任务
    public Integer complaint;
    //维修报修
    public Integer repair;
    //住户管理
    public Integer household;
    //通讯录
    public Integer chat;
    //我关注的
    public Integer myFollow;
    //我的任务
    public Integer myTask;
    //驾驶舱的任务
    public Integer desktop;
    //发布事情的地方
    public Integer postThing;
    //放开门禁
    public Integer accessManage;
    //我待审批的任务
    public Integer myPendingApproval;
}

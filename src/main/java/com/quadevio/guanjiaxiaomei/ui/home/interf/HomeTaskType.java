package com.quadevio.guanjiaxiaomei.ui.home.interf;

/**
 * 首页各种标签的事件type
 */
public interface HomeTaskType {
    /**
     * 完结待办工单/报修单
     */
    String HOME_TASK_DAILY = "dailyTask";
    /**
     * 紧急工单/故障
     */
    String HOME_TASK_URGEN = "urgentTask";
    /**
     * 不限工单
     */
    String HOME_TASK_TEMPORARY = "temporaryTask";
    /**
     * 客户回馈
     */
    String HOME_TASK_PRAISE = "praiseTask";
    /**
     * 综合投诉工单/其他投诉
     */
    String HOME_TASK_COMPLAINT = "complaintTask";
    /**
     * 各类巡检表/物品格式不能用
     */
    String HOME_TASK_PLAN = "planTask";


    /**
     * 待审批工单
     */
    String HOME_TASK_APPROVAL = "approval";
    /**
     * 商品放行
     */
    String HOME_TASK_GOODSPASS = "goodsPass";
    /**
     * 装修报事(居家上门)
     */
    String HOME_TASK_HOUSEHOLDCA = "householdCa";
    /**
     * 室内维修(居家上门)
     */
    String HOME_TASK_INDOOR_SERVICE = "indoorRepairServiceTask";
    /**
     * 投诉(品质)
     */
    String HOME_TASK_CONSULTING = "consultingTask";

    /**
     * 公共区域(品质)
     */
    String HOME_TASK_PUBLIC_SERVICE = "publicServiceTask";
    /**
     * 邮包(品质)
     */
    String HOME_TASK_POST_THING = "postThingTask";
    /**
     * 紧急情况
     */
    String HOME_TASK_EMERGENCY = "emergency";

}

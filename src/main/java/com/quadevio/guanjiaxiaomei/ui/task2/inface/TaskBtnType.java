/*
 * Declares action identifiers, grouped by the section comments into approvals, task-centre
 * actions, reported matters, praise, complaints, repairs, quality checks and inspection-plan
 * steps. Each value is the same text as its constant name, so an identifier seen as a raw string
 * maps back to the constant of that name.
 */
package com.quadevio.guanjiaxiaomei.ui.task2.inface;

/**
 * app中各类公共接口中各类接口类型
 *
 */

public interface TaskBtnType {

    String APPROVAL_AGREE = "APPROVAL_AGREE";//任务中心，知会审批
    String APPROVAL_REFUSE = "APPROVAL_REFUSE";//任务中心，知会驳回

    // -------------------- 接待中心任务项 -------------------- //

    // Notice: 巡更勿删！！
    String TASK_GO_PATROL = "TASK_GO_PATROL";// 到场

    /**
     * These general task actions have no section prefix, unlike the POST_THING, PRAISE, COMPLAIN
     * and REPAIR groups below, so a prefix alone does not show which flow an identifier belongs
     * to.
     */
    String TASK_UN_DO = "TASK_UN_DO";// 无需处理
    String TASK_UPDATA_PROGRESS = "TASK_UPDATA_PROGRESS";// 更新进度
    String TASK_CONFIRM_FINISH = "TASK_CONFIRM_FINISH";// 确认完成
    String TASK_CHECK_FINISH = "TASK_CHECK_FINISH";// 检查完成
    String TASK_PHOTO_FINISH = "TASK_PHOTO_FINISH";// 拍照完成

    String TASK_GO_SAMPLING = "TASK_GO_SAMPLING";// 发起抽样
    String PROBLEM_FEEDBACK = "PROBLEM_FEEDBACK";// 问题反馈
    String TASK_LEAVE_MESSAGE = "TASK_LEAVE_MESSAGE";// 电话留言，即回访
    String PLAN_START = "PLAN_START";// 开始处理项
    String PLAN_STOP = "PLAN_STOP";// 暂停处理
    String PLAN_CHECK = "PLAN_CHECK";// 查看详情

    String POST_THING_START_HANDLE = "POST_THING_START_HANDLE";// 报事，开始处理
    String POST_THING_DO_NOT_HANDLE = "POST_THING_DO_NOT_HANDLE";// 报事，不处理
    String POST_THING_DISPATCH = "POST_THING_DISPATCH";// 报事，派单
    String POST_THING_ADJUST = "POST_THING_ADJUST";//报事调整
    String POST_THING_PUBLISH = "POST_THING_PUBLISH";//报事发布
    String POST_THING_FINISHED = "POST_THING_FINISHED";//报事已完成

    /**
     * Praise and complaint share the same five steps (start handle, adjust, dispatch, evaluate,
     * finished) and differ only in prefix.
     */
    String PRAISE_START_HANDLE = "PRAISE_START_HANDLE";//表扬处理
    String PRAISE_ADJUST = "PRAISE_ADJUST";//表扬调整
    String PRAISE_DISPATCH = "PRAISE_DISPATCH";//表扬派单
    String PRAISE_EVA = "PRAISE_EVA";//表扬点评
    String PRAISE_FINISHED = "PRAISE_FINISHED";//表扬处理完成

    String COMPLAIN_START_HANDLE = "COMPLAIN_START_HANDLE";//投诉处理
    String COMPLAIN_ADJUST = "COMPLAIN_ADJUST";//投诉调整
    String COMPLAIN_DISPATCH = "COMPLAIN_DISPATCH";//投诉派单
    String COMPLAIN_EVA = "COMPLAIN_EVA";//投诉点评
    String COMPLAIN_FINISHED = "COMPLAIN_FINISHED";//投诉处理完成


    String REPAIR_DISPATCH = "REPAIR_DISPATCH";//报修，重新派单
    String REPAIR_ADJUST = "REPAIR_ADJUST";//报修，调整
    String REPAIR_CAN_NOT_FINISH = "REPAIR_CAN_NOT_FINISH";//报修，暂时不能完成
    String REPAIR_CAN_NOT_REPAIR = "REPAIR_CAN_NOT_REPAIR";//报修，无法维修
    String REPAIR_CONFIRM_FINISH = "REPAIR_CONFIRM_FINISH";//报修，确认已完成订单
    String REPAIR_RE_DISPATCH = "REPAIR_RE_DISPATCH";//报修，重新申请单

    String REPAIR_ORDER = "REPAIR_ORDER";//报修，主管接单

    String QUALITY_CHECK = "QUALITY_CHECK";// 检查表
    String ADD_QUALITY_EVENT = "ADD_QUALITY_EVENT";// 新增质检事件
    String RETURN_VISIT_ADD = "RETURN_VISIT_ADD";//回访新建
    String LEAVE_MSG_REAL = "LEAVE_MSG_REAL";// 电话回访实时

    String TASK_NOT_SERVICE = "TASK_NOT_SERVICE";//任务中心，不接单

    /**
     * The RP prefix matches the value of TaskType.QUALITY_PLAN, which is RP. These five actions
     * are the steps for adding tasks to an inspection plan.
     */
    String RP_TO_FINISH = "RP_TO_FINISH";// 巡检计划添加任务(去添加)
    String RP_START = "RP_START";// 巡检计划添加任务(开始)
    String RP_STOP = "RP_STOP";// 巡检计划添加任务(暂停)
    String RP_ADJUST = "RP_ADJUST";// 巡检计划添加任务(调整)
    String RP_DISPATCH_TASK = "RP_DISPATCH_TASK";// 巡检计划添加任务(派单)
}

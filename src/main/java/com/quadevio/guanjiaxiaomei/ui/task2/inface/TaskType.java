package com.quadevio.guanjiaxiaomei.ui.task2.inface;

/**
 * @类描述：任务项中任务或流程的类型
 *
 */

public interface TaskType {

    // -------------------- 系统预定义的任务类型 -------------------- //
    String TASK = "TASK";// 普通任务
    String PLAN = "PLAN";// 计划抽样
    String RETURN_VISIT = "RETURN_VISIT";// 主要是回访、留言
    String POST_THING = "POST_THING";// 报事
    String PRAISE = "PRAISE";//表扬
    String COMPLAIN = "COMPLAIN";// 投诉
    String REPAIR = "REPAIR";// 报修
    String FOLLOW = "FOLLOW";// 跟进

    // -------------------- 巡更的任务类型 -------------------- //
    String QUALITY_PLAN = "RP";// 品质巡检计划
    /**
     * QUALITY_PLAN above is sent as RP, not as its own name. SAMPLING holds the same value as
     * TaskFrom.SAMPLING.
     */
    String SAMPLING = "SAMPLING";// 抽样界面(或从其他界面跳转而来的)
}

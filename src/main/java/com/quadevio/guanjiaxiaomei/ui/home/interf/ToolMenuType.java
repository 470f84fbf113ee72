package com.quadevio.guanjiaxiaomei.ui.home.interf;

/**
 * 常用功能菜单type
 */

public interface ToolMenuType {
    /**
     * 物业报修
     */
    int TOOLS_MENU_POST_SERVICE = 1;
    /**
     * 邮包登记
     */
    int TOOLS_MENU_POST_THING = 2;
    /**
     * 物业投诉
     */
    int TOOLS_MENU_COMPLAINT = 3;
    /**
     * 物业表扬
     */
    int TOOLS_MENU_PRAISE = 4;
    /**
     * 投诉咨询
     */
    int TOOLS_MENU_ADVISORY = 5;
    /**
     * 工作交接
     */
    int TOOLS_MENU_TRANSTION_JOB = 6;
    /**
     * 员工信息
     */
    int TOOLS_MENU_EMPLOYEE_INFO = 7;
    /**
     * 物业费缴费
     */
    int TOOLS_MENU_CHARGE_WUYE = 8;
    /**
     * 其他费用缴费
     */
    int TOOLS_MENU_CHARGE_OTHER = 9;
    /**
     * 抄能表
     */
    int TOOLS_MENU_ENERGY_READ = 10;
    /**
     * 出入管理
     */
    int TOOLS_MENU_IN_OUT_MANAGE = 11;
    /**
     * 快递收发
     */
    int TOOLS_MENU_EXPRESS = 12;
    /**
     * 住户信息
     */
    int TOOLS_MENU_HOUSEHOLD_INFO = 13;
    /**
     * 任务列表
     */
    int TOOLS_MENU_TASK_LIST = 14;
    /**
     * 巡更列表
     */
    int TOOLS_MENU_PATROL_LIST = 15;
    /**
     * 抽查列表
     */
    int TOOLS_MENU_SAMPLING_LIST = 16;
    /**
     * 待办审批
     */
    int TOOLS_MENU_INIT_APPROVAL = 17;
    /**
     * 加分/剪分
     */
    int TOOLS_MENU_ADD_CUT_SCORE = 18;
    /**
     * 整改/改善计划
     */
    int TOOLS_MENU_DIRFT = 20;
    /**
     * 一键报警
     */
    int TOOLS_ONE_KEY_ALARM = 21;
    /**
     * 车辆管理
     */
    int TOOLS_PARKING_MANAGER = 22;
    /**
     * 仓库管理
     */
    int TOOLS_STORE_MANAGER = 23;
    /**
     * 卫兵在岗
     */
    int TOOLS_GUARD_HOME = 24;
    /**
     * 设备管理
     */
    int TOOLS_DEVICE_MANAGER = 25;
    /**
     * 技改方案
     */
    int TOOLS_RECTIFICATION_PLAN = 26;
    /**
     * 异动清场
     */
    int TOOLS_CLEAR_ATTENDANCE = 27;
    /**
     * 巡检工单
     */
    int TOOLS_MENU_PLAN = 19;
    /**
     * 回访日志
     */
    int TOOLS_RETURN_VISIT = 28;
    /**
     * 客服备忘
     */
    int TOOLS_MENU_DATA = 10001;
    /**
     * 预交费查询
     */
    int TOOLS_PRE_PAYMENT = 29;
    /**
     * 收费记录查询
     */
    int TOOLS_CHARGE_HISTORY = 30;
    /**
     * 客户回访/欠费追缴
     */
    int TOOLS_FOLLOW = 32;
    /**
     * 物管处理入口
     */
    int TOOLS_WUYE = 33;
    /**
     * 退款审批
     */
    int TOOLS_BACK_MONEY = 34;
    /**
     * 临时车辆缴费
     */
    int TOOLS_TEMPORY_PARK = 35;
    /**
     * 车辆收费记录
     */
    int TOOLS_CHARGE_RECORD = 36;
    /**
     * 摄像机扫码验证
     */
    int TOOLS_SCAN_VERIFICATION = 37;
    /**
     * 质量管理记录
     */
    int TOOLS_QUALITY_MANAGER = 31;

    /**
     * 知识库搜索
     */
    int TOOLS_KNOWLEDGE_BASE = 10003;

    /**
     * 出账审批
     */
    int TOOLS_OUTLAY_APPROVAL = 10002;

}

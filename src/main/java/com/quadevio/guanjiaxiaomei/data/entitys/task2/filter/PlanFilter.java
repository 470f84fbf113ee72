/*
 * Builds the planned-work list query from the "task_*" entries of a filter map and serializes it
 * with Gson. The two filled-in constructors differ only in where the plan status comes from. The
 * first takes it from a caller argument as given, and the second decodes the map's "task_status"
 * label through getStatus. Every other field is copied from the map unchanged.
 */
package com.quadevio.guanjiaxiaomei.data.entitys.task2.filter;

import com.google.gson.Gson;
import com.quadevio.guanjiaxiaomei.util.StringUtils;

import java.util.Map;

/**
 * 计划工作过滤
 */
public class PlanFilter {
    /**
     * 任务状态：
     * 0、未启动
     * 1、进行中
     * 2、已中止
     * 3、已完成
     */
    public String planStatus;
    /*
    执行部门
     */
    public String exeCategoryIdStr;
    /*
    执行员工
     */
    public String exeUserIdStr;
    /*
    发起时间（下为发起的起始时间）
     */
    public String launchStartTime;
    /*
    终止时间
     */
    public String launchEndTime;
    /*
    需完成起始时间
     */
    public String needCompleteStartTime;
    /*
    需完成截至时间
     */
    public String needCompleteEndTime;
    /*
     * 搜索关键字
     */
    public String content;
    /*
    是否已紧急
     */
    public String isUrgent;

    /*
    单据是否合格，true合格，false不合格
     */
    public String qualified;

    public PlanFilter() {
    }

    /**
     * When non-empty, the from argument is stored directly as planStatus, so it is sent exactly as
     * passed, with no label decoding.
     */
    public PlanFilter(Map<String, String> filterMap, String from) {
        if (StringUtils.isNotEmpty(from)) {
            planStatus = from;
        }

        // Map values are copied verbatim, including any "全部" label; a null map leaves these fields
        // null.
        if (filterMap != null) {
            exeCategoryIdStr = filterMap.get("task_exe_depart_id");
            exeUserIdStr = filterMap.get("task_exe_id");
            launchStartTime = filterMap.get("task_pub_start");
            launchEndTime = filterMap.get("task_pub_end");
            needCompleteStartTime = filterMap.get("task_need_start");
            needCompleteEndTime = filterMap.get("task_need_end");
            content = filterMap.get("task_content");
            isUrgent = filterMap.get("task_has_urgent");
            qualified = filterMap.get("task_qualified");
        }
    }

    public PlanFilter(Map<String, String> filterMap) {
        if (filterMap != null) {
            // Because the label is decoded here, "全部", an empty value or an unknown label all
            // leave planStatus null.
            planStatus = getStatus(filterMap.get("task_status"));
            exeCategoryIdStr = filterMap.get("task_exe_depart_id");
            exeUserIdStr = filterMap.get("task_exe_id");
            launchStartTime = filterMap.get("task_pub_start");
            launchEndTime = filterMap.get("task_pub_end");
            needCompleteStartTime = filterMap.get("task_need_start");
            needCompleteEndTime = filterMap.get("task_need_end");
            content = filterMap.get("task_content");
            isUrgent = filterMap.get("task_has_urgent");
            qualified = filterMap.get("task_qualified");
        }
    }

    public String getJson() {
        Gson gson = new Gson();
        String json = gson.toJson(this, PlanFilter.class);
        return json;
    }

    /**
     * Counts the "全部" label as empty, as well as whatever StringUtils.isEmpty reports as empty.
     */
    public boolean isEmpty(String string) {
        if ("全部".equals(string) || StringUtils.isEmpty(string)) {
            return true;
        } else {
            return false;
        }
    }


    /**
     * Maps the four status labels to "0" through "3", e.g. "已中止" gives "2"; any other input gives
     * null.
     */
    public String getStatus(String string) {
        String result = null;
        if (isEmpty(string)) {
            result = null;
        } else {
            switch (string) {
                case "未启动":
                    result = "0";
                    break;
                case "进行中":
                    result = "1";
                    break;
                case "已中止":
                    result = "2";
                    break;
                case "已完成":
                    result = "3";
                    break;
                default:
                    break;
            }
        }
        return result;
    }
}

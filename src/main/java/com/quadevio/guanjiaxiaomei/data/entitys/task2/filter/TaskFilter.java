/*
 * Builds a task-list query filter from a map of UI selection labels, keyed by names such as
 * "task_type" and "task_status", and getJson serializes it to JSON through GsonUtils. Some labels
 * are turned into request codes and the other map values are copied unchanged. Both constructors
 * fill the same public fields in the same way and differ only in where taskStatus comes from. The
 * list source, user ids and qcId are applied after the map is read, so they override whatever the
 * map supplied.
 */
package com.quadevio.guanjiaxiaomei.data.entitys.task2.filter;

import com.quadevio.guanjiaxiaomei.util.GsonUtils;
import com.quadevio.guanjiaxiaomei.util.StringUtils;

import java.util.Map;

public class TaskFilter {

    public String isDailyTask;
    public String taskStatus;
    public String exeCategoryIdStr;
    public String exeUserIdStr;
    public String launchUserIdStr;
    public String launchStartTime;
    public String launchEndTime;
    public String needCompleteStartTime;
    public String needCompleteEndTime;
    public String content;
    public String qualified;
    public String samplingStatus;
    public String samplingResult;
    public String isUrgent;
    public String qcId;
    public String taskListFrom;

    public TaskFilter() {

    }

    public TaskFilter(Map<String, String> map, String listFrom, String userIds, int qcId){
        if (map != null) {
            String type = map.get("task_type");
            if (!isEmpty(type)){
                // Gives "1" for the type label "日常" and "0" for any other non-empty label. A
                // missing, empty or "全部" label leaves the field null.
                isDailyTask = "日常".equals(type) ? "1" : "0";
            }

            // The label goes through getStatus, so an unrecognised label or "全部" leaves taskStatus
            // null rather than passing the raw text on.
            taskStatus = getStatus(map.get("task_status"));

            // These values are copied as given, without the "全部" check used for type, status and
            // sampling, so such an entry here reaches the JSON unchanged.
            exeCategoryIdStr = map.get("task_exe_depart_id");
            exeUserIdStr = map.get("task_exe_id");
            launchUserIdStr = map.get("task_publish_id");
            launchStartTime = map.get("task_pub_start");
            launchEndTime = map.get("task_pub_end");
            needCompleteStartTime = map.get("task_need_start");
            needCompleteEndTime = map.get("task_need_end");
            content = map.get("task_content");
            qualified = map.get("task_qualified");

            String sStatus = map.get("task_samp_status");
            if (!isEmpty(sStatus)){
                samplingStatus = "已抽检".equals(sStatus) ? "DOWN" : "UN_DO";
            }

            String sResult = map.get("task_samp_result");
            if (!isEmpty(sResult)){
                // Three-way mapping: "非常棒" gives HIGH, "合格" gives MID, and any other non-empty
                // label gives LOW.
                samplingResult = "非常棒".equals(sResult) ?
                    "HIGH" : ("合格".equals(sResult) ? "MID" : "LOW");
            }
            isUrgent = map.get("task_has_urgent");
        }

        // For the HIS_TASK source the executor filter is replaced by userIds, even when the map
        // supplied task_exe_id and even when userIds is null.
        if ("HIS_TASK".equals(listFrom)){
            exeUserIdStr = userIds;
        }

        // A qcId of zero or less leaves the field null, so only positive ids reach the filter.
        if (qcId > 0){
            this.qcId = String.valueOf(qcId);
        }

        this.taskListFrom = listFrom;
    }

    /**
     * Same mapping as the other constructor, except that taskStatus is never read from the map. It
     * is set only when status is non-empty and otherwise stays null.
     */
    public TaskFilter(Map<String, String> map, String status, String listFrom, String userIds, int qcId){
        if (map != null) {
            String type = map.get("task_type");
            if (!isEmpty(type)){
                isDailyTask = "日常".equals(type) ? "1" : "0";
            }

            exeCategoryIdStr = map.get("task_exe_depart_id");
            exeUserIdStr = map.get("task_exe_id");
            launchUserIdStr = map.get("task_publish_id");
            launchStartTime = map.get("task_pub_start");
            launchEndTime = map.get("task_pub_end");
            needCompleteStartTime = map.get("task_need_start");
            needCompleteEndTime = map.get("task_need_end");
            content = map.get("task_content");
            qualified = map.get("task_qualified");

            String sStatus = map.get("task_samp_status");
            if (!isEmpty(sStatus)){
                samplingStatus = "已抽检".equals(sStatus) ? "DOWN" : "UN_DO";
            }

            String sResult = map.get("task_samp_result");
            if (!isEmpty(sResult)){
                samplingResult = "非常棒".equals(sResult) ?
                    "HIGH" : ("合格".equals(sResult) ? "MID" : "LOW");
            }
            isUrgent = map.get("task_has_urgent");
        }

        if (StringUtils.isNotEmpty(status)){
            taskStatus = status;
        }

        if ("HIS_TASK".equals(listFrom)){
            exeUserIdStr = userIds;
        }

        if (qcId > 0){
            this.qcId = String.valueOf(qcId);
        }

        this.taskListFrom = listFrom;
    }

    public String getJson(){
        return GsonUtils.toJson(this);
    }

    /**
     * Treats "全部" like a null or empty string, so that selection adds no condition.
     */
    private boolean isEmpty(String value){
        return "全部".equals(value) || StringUtils.isEmpty(value);
    }

    private String getStatus(String status){
        if (isEmpty(status)) {
            return null;
        }
        String sStatus = null;
        // Example: "进行中" yields DOING, while a label matching no case falls through and null is
        // returned.
        switch (status){
            case "未领取":
                sStatus = "UN_RECEIVED";
                break;
            case "已领取":
                sStatus = "RECEIVED";
                break;
            case "进行中":
                sStatus = "DOING";
                break;
            case "已过期":
                sStatus = "OUT_OF_DATE";
                break;
            case "已完成":
                sStatus = "FINISHED";
                break;
            case "无法完成":
                sStatus = "UN_FINISH";
                break;
        }
        return sStatus;
    }
}

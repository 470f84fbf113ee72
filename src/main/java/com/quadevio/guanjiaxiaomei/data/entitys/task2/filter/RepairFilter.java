/*
 * Builds the repair list query from the "post_*" entries of a filter map and caller arguments, and
 * serializes it with Gson. Both constructors decode the repair type and return-visit status labels
 * and copy the other map values. They differ in whether the status comes ready-made from the
 * caller or is decoded from the "post_status" label. A positive house id argument then replaces
 * whatever house id the map supplied, and a positive quality-check id is recorded.
 */
package com.quadevio.guanjiaxiaomei.data.entitys.task2.filter;

import com.google.gson.Gson;
import com.quadevio.guanjiaxiaomei.util.StringUtils;

import java.util.Map;

/**
 * 任务报修过滤
 */
public class RepairFilter {
    /*
    任务报修受理状态：
    NEED_TO_DISPATCH-待派工
    NEED_TO_ORDER-待接单
    NEED_TO_FINISH-待完成
    FINISHED-已完成
    UN_DO-无法完成
    */
    public String repairStatus;
    /*
    任务报修受理类型：100-室内，200-公共部分
     */
    public String repairType;
    /*
    单据所属于的房产
    */
    public String houseInfoId;
    /*
    发起时间（下为发起的起始时间）
     */
    public String launchStartTime;
    /*
    终止时间
     */
    public String launchEndTime;
    /*
     * 搜索关键字
     */
    public String content;
    /*
    回访状态：NEED_TO-待回访，UN_DO-未回访，DOWN-已回访
     */
    public String returnVisitStatus;
    /*
    单据是否合格，true合格，false不合格
     */
    public String qualified;
    /*
     * 质检项ID
     */
    public String qcId;
    /*
    报修列表的来源模块
    */
    public String repairListFrom;

    public RepairFilter() {
    }

    /**
     * The status is taken from the caller as a code when non-empty; the map's "post_status" entry
     * is not read.
     */
    public RepairFilter(Map<String, String> filterMap, String status, String fromLaunched, int houseId, int qcId) {
        if (null != filterMap) {
            String type = filterMap.get("post_type");
            // Only "室内维修" gives "100". Every other non-empty label besides "全部" gives "200", so
            // any other label selects type 200.
            if (!isEmpty(type)) {
                repairType = "室内维修".equals(type) ? "100" : "200";
            }

            houseInfoId = filterMap.get("post_house_id");
            launchStartTime = filterMap.get("post_pub_start");
            launchEndTime = filterMap.get("post_pub_end");
            content = filterMap.get("post_content");
            returnVisitStatus = getReturnStatus(filterMap.get("post_return_status"));
            qualified = filterMap.get("post_qualified");
        }

        if (StringUtils.isNotEmpty(status)) {
            repairStatus = status;
        }

        // The argument overrides the map here rather than filling a gap: map house "5" with
        // houseId 9 ends as "9", and with houseId 0 the map value stays.
        if (houseId > 0) {
            houseInfoId = String.valueOf(houseId);
        }

        if (qcId > 0) {
            this.qcId = String.valueOf(qcId);
        }

        repairListFrom = fromLaunched;
    }

    public RepairFilter(Map<String, String> filterMap, String fromLaunched, int houseId, int qcId) {
        if (null != filterMap) {
            // The status is decoded from the label, so "全部", an empty value or an unknown value
            // leaves repairStatus null.
            repairStatus = getStatus(filterMap.get("post_status"));
            String type = filterMap.get("post_type");
            if (!isEmpty(type)) {
                repairType = "室内维修".equals(type) ? "100" : "200";
            }

            houseInfoId = filterMap.get("post_house_id");
            launchStartTime = filterMap.get("post_pub_start");
            launchEndTime = filterMap.get("post_pub_end");
            content = filterMap.get("post_content");
            returnVisitStatus = getReturnStatus(filterMap.get("post_return_status"));
            qualified = filterMap.get("post_qualified");
        }

        // This is the same override as in the other constructor: a positive houseId replaces the
        // map's house id.
        if (houseId > 0) {
            houseInfoId = String.valueOf(houseId);
        }

        if (qcId > 0) {
            this.qcId = String.valueOf(qcId);
        }

        repairListFrom = fromLaunched;
    }


    /**
     * Gson omits null fields by default, so only the filters that were set reach the JSON.
     */
    public String getJson() {
        Gson gson = new Gson();
        String json = gson.toJson(this, RepairFilter.class);
        return json;
    }

    /**
     * Counts "全部" as empty, which makes the type check and the decoders do nothing for it.
     */
    private boolean isEmpty(String string) {
        if ("全部".equals(string) || StringUtils.isEmpty(string)) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Maps the five status labels to the codes listed on repairStatus, e.g. "无法完成" gives "UN_DO";
     * any other input gives null.
     */
    private String getStatus(String string) {
        String result = null;
        if (isEmpty(string)) {
            result = null;
        } else {
            switch (string) {
                case "待派工":
                    result = "NEED_TO_DISPATCH";
                    break;
                case "待接单":
                    result = "NEED_TO_ORDER";
                    break;
                case "待完成":
                    result = "NEED_TO_FINISH";
                    break;
                case "已完成":
                    result = "FINISHED";
                    break;
                case "无法完成":
                    result = "UN_DO";
                    break;
                default:
                    break;
            }
        }
        return result;

    }

    private String getReturnResult(String string) {
        String result = null;
        if (isEmpty(string)) {
            result = null;
        } else {
            switch (string) {
                case "非常棒":
                    result = "HIGH";
                    break;
                case "合格":
                    result = "MID";
                    break;
                case "待改进":
                    result = "LOW";
                    break;
                default:
                    break;
            }
        }
        return result;
    }

    /**
     * Maps "待回访", "已回访" and "未回访" to NEED_TO, DOWN and UN_DO; an empty value, "全部" or an unknown
     * label gives null.
     */
    private String getReturnStatus(String string) {
        String result = null;
        if (isEmpty(string)) {
            result = null;
        } else {
            switch (string) {
                case "待回访":
                    result = "NEED_TO";
                    break;
                case "已回访":
                    result = "DOWN";
                    break;
                case "未回访":
                    result = "UN_DO";
                    break;
                default:
                    break;

            }
        }
        return result;
    }
}

/*
 * Builds the reported-matter list query from the "post_*" entries of a filter map and serializes
 * it with Gson. Label choices for status, return-visit status and return-visit result are decoded
 * into codes, while ids, times, text and the qualified flag are copied as given. The first
 * constructor also takes a ready-made status and a fallback house id, and the second decodes the
 * status from the map and takes no house argument. Both set the quality-check id only when it is
 * positive and always record the list source.
 */
package com.quadevio.guanjiaxiaomei.data.entitys.task2.filter;

import com.google.gson.Gson;
import com.quadevio.guanjiaxiaomei.util.StringUtils;

import java.util.Map;

/**
 * 任务报事过滤
 */
public class PostFilter {
    /**
     * 任务状态：
     * 1、待处理
     * 3、处理中
     * 4、已处理
     */
    public String postThingStatus;
    /*
    任务跟进
     */
    public String followIdStr;
    /*
    任务发布人
     */
    public String launchUserIdStr;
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
    回访结果:HIGH-非常棒，MID-合格，LOW-待改进
     */
    public String returnVisitResult;
    /*
    单据所属于的房产
     */
    public String houseInfoId;
    /*
    单据是否合格，true合格，false不合格
     */
    public String qualified;
    /*
    质检项ID
     */
    public String qcId;
    /*
    报事列表的来源模块
     */
    public String postThingListFrom;

    public PostFilter() {
    }

    /**
     * The status arrives as a code from the caller and is used only if non-empty, so the map's
     * "post_status" entry is never read here.
     */
    public PostFilter(Map<String, String> filterMap, String status, String listFrom, int houseId, int qcId) {
        if (filterMap != null) {
            followIdStr = filterMap.get("post_follow_id");
            launchUserIdStr = filterMap.get("post_publish_id");
            launchStartTime = filterMap.get("post_pub_start");
            launchEndTime = filterMap.get("post_pub_end");
            content = filterMap.get("post_content");
            // Two decoders run here: e.g. "待改进" as the result gives "LOW", and "全部" for either
            // entry gives null.
            returnVisitStatus = getReturnStatus(filterMap.get("post_return_status"));
            returnVisitResult = getReturnResult(filterMap.get("post_return_result"));
            houseInfoId = filterMap.get("post_house_id");
            qualified = filterMap.get("post_qualified");
        }

        if (StringUtils.isNotEmpty(status)) {
            postThingStatus = status;
        }

        // The house argument only fills a gap: houseId 7 with no "post_house_id" entry gives "7",
        // while a map value is kept; ids of 0 or below are ignored.
        if (StringUtils.isEmpty(houseInfoId)) {
            if (houseId > 0) this.houseInfoId = String.valueOf(houseId);
        }

        if (qcId > 0) {
            this.qcId = String.valueOf(qcId);
        }
        postThingListFrom = listFrom;
    }

    /**
     * Without a house argument, houseInfoId comes only from the map and stays null when the map
     * has none.
     */
    public PostFilter(Map<String, String> filterMap, String from, int qcId) {
        if (filterMap != null) {
            postThingStatus = getStatus(filterMap.get("post_status"));
            followIdStr = filterMap.get("post_follow_id");
            launchUserIdStr = filterMap.get("post_publish_id");
            launchStartTime = filterMap.get("post_pub_start");
            launchEndTime = filterMap.get("post_pub_end");
            content = filterMap.get("post_content");
            returnVisitStatus = getReturnStatus(filterMap.get("post_return_status"));
            returnVisitResult = getReturnResult(filterMap.get("post_return_result"));
            houseInfoId = filterMap.get("post_house_id");
            qualified = filterMap.get("post_qualified");
        }

        if (qcId > 0) {
            this.qcId = String.valueOf(qcId);
        }

        postThingListFrom = from;
    }

    /**
     * Gson's default settings leave null fields out, so unset filters are not sent.
     */
    public String getJson() {
        Gson gson = new Gson();
        String json = gson.toJson(this, PostFilter.class);
        return json;
    }

    /**
     * Treats "全部" like an empty value, which makes every decoder below return null for it.
     */
    private boolean isEmpty(String string) {
        if ("全部".equals(string) || StringUtils.isEmpty(string)) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Maps "非常棒", "合格" and "待改进" to HIGH, MID and LOW; any other input gives null.
     */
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
     * Maps the three return-visit labels to NEED_TO, UN_DO and DOWN; any other input gives null.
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
                case "未回访":
                    result = "UN_DO";
                    break;
                case "已回访":
                    result = "DOWN";
                    break;
                default:
                    break;
            }
        }
        return result;
    }

    /**
     * The status codes skip "2": "待处理" gives "1", "处理中" gives "3" and "已处理" gives "4", and
     * anything else gives null.
     */
    private String getStatus(String string) {
        String result = null;
        if (isEmpty(string)) {
            result = null;
        } else {
            switch (string) {
                case "待处理":
                    result = "1";
                    break;
                case "处理中":
                    result = "3";
                    break;
                case "已处理":
                    result = "4";
                    break;
                default:
                    break;
            }
        }
        return result;
    }
}

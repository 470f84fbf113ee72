/*
 * Turns the complaint list's filter choices into a request object and its JSON. Each constructor
 * first copies the values found under the "comp_*" keys of the filter map and decodes label
 * choices into codes. It then lets its arguments override or fill in fields in a fixed order: the
 * complained-about user for the "HIS_RECEIVED" list, the house id only when the map gave none, and
 * the quality-check id only when it is positive. getJson serializes whatever fields were set.
 */
package com.quadevio.guanjiaxiaomei.data.entitys.task2.filter;

import com.google.gson.Gson;
import com.quadevio.guanjiaxiaomei.util.StringUtils;

import java.util.Map;

/**
 * 投诉过滤
 */
public class ComplainFilter {

    /*
    投诉状态
    */
    public String complainStatus;
    /*
    单据所属于的房产
    */
    public String houseInfoId;
    /*
    被投诉人
    */
    public String beComplainUserIdStr;
    /*
    投诉时间（下为发起投诉的起始时间）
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
    质检项ID
     */
    public String qcId;

    /*
    投诉列表的来源模块
    */
    public String complainListFrom;

    public ComplainFilter() {
    }

    /**
     * Takes the complaint status ready-made from the caller instead of decoding it from the map;
     * an empty status leaves complainStatus null.
     */
    public ComplainFilter(Map<String, String> filterMap, String status, String listFrom, String beComplainUserIdStr,
                          int houseId, int qcId) {
        // With a null map every map-backed field stays null, and a missing key likewise yields
        // null from get.
        if (filterMap != null) {
            houseInfoId = filterMap.get("comp_house_id");
            this.beComplainUserIdStr = filterMap.get("comp_person_id");
            launchStartTime = filterMap.get("comp_start");
            launchEndTime = filterMap.get("comp_end");
            content = filterMap.get("comp_content");
            returnVisitStatus = getReturnStatus(filterMap.get("comp_returen_status"));
            qualified = filterMap.get("comp_qualified");

        }

        if (StringUtils.isNotEmpty(status)) {
            complainStatus = status;
        }

        // This runs after the map copy, so for the "HIS_RECEIVED" list the caller's user id
        // replaces any person picked in the filter, even when the caller passes null.
        if ("HIS_RECEIVED".equals(listFrom)) {
            this.beComplainUserIdStr = beComplainUserIdStr;
        }

        // The house argument is only a fallback: houseId 12 with no "comp_house_id" entry gives
        // "12", while a map value of "5" is kept; zero or negative ids are ignored.
        if (StringUtils.isEmpty(houseInfoId)) {
            if (houseId > 0) houseInfoId = String.valueOf(houseId);
        }

        // A qcId of 0 or below leaves this.qcId null, so no quality-check id is sent.
        if (qcId > 0) {
            this.qcId = String.valueOf(qcId);
        }

        complainListFrom = listFrom;

    }

    /**
     * Follows the same steps as the constructor above, except that the status comes from the map's
     * "comp_status" label through getStatus.
     */
    public ComplainFilter(Map<String, String> filterMap, String from, String beComplainUserIdStr, int houseId, int qcId) {
        if (filterMap != null) {
            complainStatus = getStatus(filterMap.get("comp_status"));
            houseInfoId = filterMap.get("comp_house_id");
            this.beComplainUserIdStr = filterMap.get("comp_person_id");
            launchStartTime = filterMap.get("comp_start");
            launchEndTime = filterMap.get("comp_end");
            content = filterMap.get("comp_content");
            returnVisitStatus = getReturnStatus(filterMap.get("comp_returen_status"));
            qualified = filterMap.get("comp_qualified");

        }

        if ("HIS_RECEIVED".equals(from)) {
            this.beComplainUserIdStr = beComplainUserIdStr;
        }

        if (StringUtils.isEmpty(houseInfoId)) {
            if (houseId > 0) houseInfoId = String.valueOf(houseId);
        }

        if (qcId > 0) {
            this.qcId = String.valueOf(qcId);
        }

        complainListFrom = from;
    }

    /**
     * Gson leaves null fields out by default, so filters that were never set do not appear in the
     * JSON.
     */
    public String getJson() {
        Gson gson = new Gson();
        String json = gson.toJson(this, ComplainFilter.class);
        return json;
    }

    /**
     * Treats the "全部" label the same as an empty value, so choosing it clears that filter.
     */
    private boolean isEmpty(String string) {
        if ("全部".equals(string) || StringUtils.isEmpty(string)) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Maps a return-visit label to its code, e.g. "已回访" gives "DOWN"; an empty value, "全部" or an
     * unrecognized label gives null.
     */
    public String getReturnStatus(String string) {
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
     * Maps a complaint status label to a numeric code string, e.g. "结束" gives "6"; no label yields
     * "5", and an empty value, "全部" or an unknown label gives null.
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
                    result = "2";
                    break;
                case "已完成":
                    result = "3";
                    break;
                case "二次处理中":
                    result = "4";
                    break;
                case "结束":
                    result = "6";
                    break;
                default:
                    break;
            }
        }
        return result;
    }
}

/*
 * Builds the return-visit list query from the "return_*" entries of a filter map and serializes it
 * with Gson. The status, visit type and visit result labels go through decoders, and the three
 * yes/no choices are reduced to YES or NO. The house id and phone number are copied unchanged. The
 * fields are package-private, but Gson still serializes them and omits any left null.
 */
package com.quadevio.guanjiaxiaomei.data.entitys.task2.filter;

import com.google.gson.Gson;
import com.quadevio.guanjiaxiaomei.util.StringUtils;

import java.util.Map;

/**
 * 任务回访过滤
 */
public class ReturnFilter {
    /*
    是否有房号: YES-有，NO-没有
     */
    String hasHouseInfoId;
    /**
     * 回访状态（NEED_TO-待回访，UN_DO-未回访，DOWN-已回访）
     */
    String returnVisitStatus;
    /*
    回访类型：(PRAISE-表扬，COMPLAIN-投诉，REPAIR-报修，POST_THING-报事）
     */
    String returnVisitType;
    /*
    回访结果：
    (1-非常棒，2-合格，3-待改进)
     */
    String returnVisitResult;
    /*
    单据是否有评价: YES-有，NO-没有
     */
    String hasReturnVisitResult;
    /*
    房产信息ID
     */
    String ownerHouseInfoId;
    /*
    是否有联系电话：YES-有，NO-没有
     */
    String hasContactNumber;
    /*
    联系电话
     */
    String contactNumber;

    public ReturnFilter() {
    }

    /**
     * Only the map is read here; with a null map every field stays null and the JSON is an empty
     * object.
     */
    public ReturnFilter(Map<String, String> filterMap) {

        if (filterMap != null) {
            returnVisitStatus = getStatus(filterMap.get("return_status"));
            returnVisitType = getReturnType(filterMap.get("return_type"));
            // Here the result is coded as "1" to "3", not as HIGH, MID or LOW.
            returnVisitResult = getReturnResult(filterMap.get("return_result"));
            String hasReturnResult = filterMap.get("return_has_appr");
            // "有评价" gives YES, and any other non-empty label apart from "全部" gives NO, so choosing
            // nothing and choosing a different label give different results.
            if (!isEmpty(hasReturnResult)) {
                hasReturnVisitResult = "有评价".equals(hasReturnResult) ? "YES" : "NO";
            }
            ownerHouseInfoId = filterMap.get("return_house_id");
            String hasHouse = filterMap.get("return_has_house");
            // "有房号" gives YES; any other non-empty value, not "全部", gives NO.
            if (!isEmpty(hasHouse)) {
                hasHouseInfoId = "有房号".equals(hasHouse) ? "YES" : "NO";
            }
            String hasContact = filterMap.get("return_has_phone");
            // Only "有手机号" gives YES; other non-empty labels except "全部" give NO.
            if (!isEmpty(hasContact)) {
                hasContactNumber = "有手机号".equals(hasContact) ? "YES" : "NO";
            }

            // The phone number is copied as typed, whatever the hasContactNumber choice is.
            contactNumber = filterMap.get("return_phone");
        }
    }

    public String getJson() {
        Gson gson = new Gson();
        String json = gson.toJson(this, ReturnFilter.class);
        return json;
    }


    /**
     * "全部" counts as empty, so it clears a filter instead of becoming a value.
     */
    private boolean isEmpty(String string) {
        if ("全部".equals(string) || StringUtils.isEmpty(string)) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Maps "待回访", "已回访" and "未回访" to NEED_TO, DOWN and UN_DO; anything else gives null.
     */
    private String getStatus(String string) {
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

    /**
     * For example, "合格" gives "2"; an empty value, "全部" or an unknown label gives null.
     */
    private String getReturnResult(String string) {
        String result = null;
        if (isEmpty(string)) {
            result = null;
        } else {
            switch (string) {
                case "非常棒":
                    result = "1";
                    break;
                case "合格":
                    result = "2";
                    break;
                case "待改进":
                    result = "3";
                    break;
                default:
                    break;
            }
        }
        return result;
    }

    /**
     * Covers four labels, e.g. "报事" gives "POST_THING"; anything else, including "全部", gives null.
     */
    private String getReturnType(String string) {
        String result = null;
        if (isEmpty(string)) {
            result = null;
        } else {
            switch (string) {
                case "表扬":
                    result = "PRAISE";
                    break;
                case "投诉":
                    result = "COMPLAIN";
                    break;
                case "报修":
                    result = "REPAIR";
                    break;
                case "报事":
                    result = "POST_THING";
                    break;
                default:
                    break;
            }
        }
        return result;
    }
}

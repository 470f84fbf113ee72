/*
 * Builds the follow-up list query, which holds a single type code decoded from the map's
 * "follow_type" label and is serialized with Gson.
 */
package com.quadevio.guanjiaxiaomei.data.entitys.task2.filter;

import com.google.gson.Gson;
import com.quadevio.guanjiaxiaomei.util.StringUtils;

import java.util.Map;

public class FollowFilter {


    /**
     * 类型：
     * TASK-任务，
     * PLAN-计划，
     * REPAIR-报修，
     * COMPLAIN-投诉，
     * POST_THING-报事，
     * PRAISE-表扬，
     * RP-整改
     */
    String queryType;


    public FollowFilter() {
    }

    /**
     * A null map, or a missing, empty or "全部" type, leaves queryType null, which Gson then omits,
     * so no type restriction is sent.
     */
    public FollowFilter(Map<String, String> filterMap) {
        if (filterMap != null) {
            queryType = getFollowType(filterMap.get("follow_type"));
        }

    }

    /**
     * Gson also serializes the package-private queryType field, because it reads fields by
     * reflection regardless of access.
     */
    public String getJson() {
        Gson gson = new Gson();
        String json = gson.toJson(this, FollowFilter.class);
        return json;
    }


    private boolean isEmpty(String string) {
        if ("全部".equals(string) || StringUtils.isEmpty(string)) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Each of the seven labels maps to one type code, e.g. "整改" gives "RP"; anything else gives
     * null.
     */
    private String getFollowType(String string) {
        String result = null;
        if (isEmpty(string)) {
            result = null;
        } else {
            switch (string) {
                case "计划":
                    result = "PLAN";
                    break;
                case "报修":
                    result = "REPAIR";
                    break;
                case "投诉":
                    result = "COMPLAIN";
                    break;
                case "报事":
                    result = "POST_THING";
                    break;
                case "表扬":
                    result = "PRAISE";
                    break;
                case "整改":
                    result = "RP";
                    break;
                case "任务":
                    result = "TASK";
                    break;
                default:
                    break;
            }
        }
        return result;
    }

}

/*
 * Builds the praise list query from the "comp_*" entries of a filter map plus caller arguments,
 * and serializes it with Gson. The two constructors differ only in how the status is set. One
 * decodes the map's "comp_status" label into "1" or "2", and the other takes a status argument as
 * given. Both then apply the same overrides in order: the praised user for the "HIS_RECEIVED"
 * list, a fallback house id, and a positive quality-check id.
 */
package com.quadevio.guanjiaxiaomei.data.entitys.task2.filter;

import com.google.gson.Gson;
import com.quadevio.guanjiaxiaomei.util.StringUtils;

import java.util.Map;

/**
 * 表扬过滤
 */
public class PraiseFilter {

    /*
    表扬状态：1-待核实，2-已核实
     */
    public String praiseStatus;
    /*
    单据所属于的房产
    */
    public String houseInfoId;
    /*
    被表扬人
    */
    public String bePraiseUserIdStr;
    /*
    表扬时间（下为发起表扬的起始时间）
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
    单据是否合格，true合格，false不合格
     */
    public String qualified;
    /*
    质检项ID
     */
    public String qcId;

    /*
    表扬列表的来源模块
*/
    public String praiseListFrom;

    public PraiseFilter() {
    }

    public PraiseFilter(Map<String, String> filterMap,  String from, String bePraiseUserIdStr,
                        int houseId, int qcId) {
        if (filterMap != null) {
            String status = filterMap.get("comp_status");
            // Only the two known labels yield a code. "全部" or an empty value skips this step, and
            // any other label leaves praiseStatus null.
            if (!isEmpty(status)) {
                praiseStatus = "待核实".equals(status) ? "1" : ("已核实".equals(status) ? "2" : null);
            }
            houseInfoId = filterMap.get("comp_house_id");
            this.bePraiseUserIdStr = filterMap.get("comp_person_id");
            launchStartTime = filterMap.get("comp_start");
            launchEndTime = filterMap.get("comp_end");
            content = filterMap.get("comp_content");
            qualified = filterMap.get("comp_qualified");

        }

        // This runs after the map copy, so for the "HIS_RECEIVED" list the argument replaces the
        // person chosen in the filter.
        if ("HIS_RECEIVED".equals(from)) {
            this.bePraiseUserIdStr = bePraiseUserIdStr;
        }

        // houseId 3 with no "comp_house_id" entry gives "3"; a map value is kept, and ids of 0 or
        // below are ignored.
        if (StringUtils.isEmpty(houseInfoId)) {
            if (houseId > 0) houseInfoId = String.valueOf(houseId);
        }

        if (qcId > 0) {
            this.qcId = String.valueOf(qcId);
        }

        praiseListFrom = from;
    }


    public PraiseFilter(Map<String, String> filterMap, String status, String from, String bePraiseUserIdStr,
                        int houseId, int qcId) {
        if (filterMap != null) {
            houseInfoId = filterMap.get("comp_house_id");
            this.bePraiseUserIdStr = filterMap.get("comp_person_id");
            launchStartTime = filterMap.get("comp_start");
            launchEndTime = filterMap.get("comp_end");
            content = filterMap.get("comp_content");
            qualified = filterMap.get("comp_qualified");

        }

        // An empty status leaves praiseStatus null, which Gson omits from the JSON.
        if (StringUtils.isNotEmpty(status)) {
            praiseStatus = status;
        }

        if ("HIS_RECEIVED".equals(from)) {
            this.bePraiseUserIdStr = bePraiseUserIdStr;
        }

        if (StringUtils.isEmpty(houseInfoId)) {
            if (houseId > 0) houseInfoId = String.valueOf(houseId);
        }

        if (qcId > 0) {
            this.qcId = String.valueOf(qcId);
        }

        praiseListFrom = from;
    }

    public String getJson() {
        Gson gson = new Gson();
        String json = gson.toJson(this, PraiseFilter.class);
        return json;
    }

    private boolean isEmpty(String string) {
        if ("全部".equals(string) || StringUtils.isEmpty(string)) {
            return true;
        } else {
            return false;
        }
    }
}

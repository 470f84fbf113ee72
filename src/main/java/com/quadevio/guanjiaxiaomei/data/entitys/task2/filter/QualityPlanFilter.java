/*
 * Builds the rectification-order list query from the "quality_*" entries of a filter map, a status
 * and a source value, and serializes it through GsonUtils.
 */
package com.quadevio.guanjiaxiaomei.data.entitys.task2.filter;

import com.quadevio.guanjiaxiaomei.util.GsonUtils;
import com.quadevio.guanjiaxiaomei.util.StringUtils;

import java.util.Map;

/**
 * 质检-整改单过滤
 */
public class QualityPlanFilter {

    /*
    整改部门
    */
    public String exeCategoryIdStr;
    /*
    整改执行人
    */
    public String exeUserIdStr;

    /*
    发布人
     */
    public String launchUserIdStr;

    /*
    发布时间，开始
    */
    public String launchStartTime;
    /*
    发布时间，结束
     */
    public String launchEndTime;
    /*
    需要整改完成日期，开始
     */
    public String planCompleteStartTime;
    /*
    需要整改完成日期，结束
     */
    public String planCompleteEndTime;
    /*
     * 标题（鼠笼编号）
     */
    public String title;

    /*
     * 内容
     */
    public String content;

    /**
     * 状态
     */
    public String status;

    /*
    单据列表的来源模块
    */
    public String rpListFrom;

    public QualityPlanFilter() {
    }

    /**
     * Map values, including labels, are copied unchanged; nothing here decodes labels into codes.
     */
    public QualityPlanFilter(Map<String, String> filterMap, String status, String from) {
        if (filterMap != null) {
            exeCategoryIdStr = filterMap.get("quality_depart_id");
            exeUserIdStr = filterMap.get("quality_exe_id");
            launchUserIdStr = filterMap.get("quality_pub_id");
            launchStartTime = filterMap.get("quality_pub_start");
            launchEndTime = filterMap.get("quality_pub_end");
            planCompleteStartTime = filterMap.get("quality_fulfill_start");
            planCompleteEndTime = filterMap.get("quality_fulfill_end");
            title = filterMap.get("quality_title");
            content = filterMap.get("quality_content");
        }

        // The parameter shadows the field, so the this prefix is needed; an empty status leaves
        // the field null.
        if (StringUtils.isNotEmpty(status)) {
            this.status = status;
        }

        // An empty source is not stored, so rpListFrom stays null in that case.
        if (StringUtils.isNotEmpty(from)) {
            rpListFrom = from;
        }
    }

    /**
     * Serialization settings come from GsonUtils rather than from a new Gson instance.
     */
    public String getJson() {
        return GsonUtils.toJson(this);
    }

}

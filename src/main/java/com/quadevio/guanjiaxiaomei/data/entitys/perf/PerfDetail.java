/*
 * Monthly performance summary. It holds the total score and the previous total as strings, the
 * month value and its text, the rank texts, an explanation URL, and a per-dimension breakdown.
 */
package com.quadevio.guanjiaxiaomei.data.entitys.perf;

import java.util.List;

public class PerfDetail {
//    "totalScore": "6.45",
    public String totalScore;
//            "monthVal": 202004,
    public int monthVal;
//            "lastTotalScore": "6.70",
    public String lastTotalScore;
    public String explainUrl;
//    "lastSortNum": "第一名",
    public String lastSortNum;
    //    "monthValText": "202004月",
    public String monthValText;
    //    "sortNum": "第一名",
    public String sortNum;

//    "has": 1,
    public Integer has;

    //    "sortBackgroundImg": "",
    public String sortBackgroundImg;
    /**
     * Each PerfItem holds one dimension's score, name and its list of check indexes.
     */
    public List<PerfItem> dimensionDetailList;

}

/*
 * One check index row: a name text, a score, and a signed score text.
 */
package com.quadevio.guanjiaxiaomei.data.entitys.perf;

public class PerfSubItem {
//    "ciNameText": "品质服务",
    public String ciNameText;
    public String ciScore;


//    "ciScoreText": "-0.04",
    public String ciScoreText;
}

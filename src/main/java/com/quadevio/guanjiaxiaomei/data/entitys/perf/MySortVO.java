/*
 * Ranking display data: a has flag, the current and previous rank texts, and a background image.
 */
package com.quadevio.guanjiaxiaomei.data.entitys.perf;

public class MySortVO {

    public int has;
    /**
     "sortNum": "第一名"
     */
    public String sortNum;
    /**
     "lastSortNum": "第一名"
     */
    public String lastSortNum;
    public String sortBackgroundImg;
}

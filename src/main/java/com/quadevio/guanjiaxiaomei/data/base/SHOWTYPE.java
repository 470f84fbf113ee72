package com.quadevio.guanjiaxiaomei.data.base;

/**
 * How a row of a grouped list is shown: a section title, a body row or the bottom row.
 */
public enum SHOWTYPE {
    /**
     * Each row of a grouped list carries exactly one of these three values.
     */
    TITLE, BODY, BOTTOM
}

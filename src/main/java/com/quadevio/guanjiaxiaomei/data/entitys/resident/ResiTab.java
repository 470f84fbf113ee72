/*
 * One resident tab: a numeric type, a name, and a cornMark string.
 */
package com.quadevio.guanjiaxiaomei.data.entitys.resident;

public class ResiTab {

    /**
     * type : 1
     * name : 预存款明细
     * cornMark : 5
     */

    public int type;
    public String name;
    public String cornMark;
}

/*
 * A text with an int needShow and a lastInTime string.
 */
package com.quadevio.guanjiaxiaomei.data.entitys.energy.meter;

public class BatchCheckVO {

    public String text;
    public int needShow;
    public String lastInTime;

}

/*
 * One reading record: num, its inId, creator and createdTime.
 */
package com.quadevio.guanjiaxiaomei.data.entitys.energy.meter;

public class MeterReadVO {

    public String num;
    public int inId;
    public String creator;
    public String createdTime;
}

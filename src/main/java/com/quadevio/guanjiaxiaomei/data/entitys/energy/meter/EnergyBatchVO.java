/*
 * One batch in EnergyIndexVO.periodList: id, names, kind, remark and an int isFinished.
 */
package com.quadevio.guanjiaxiaomei.data.entitys.energy.meter;

public class EnergyBatchVO {

    public String remark;
    public int periodId;
    public String kind;
    public String kindText;
    public String name;
    public int isFinished;
    public String periodName;
    public String periodNameAllInfo;


}

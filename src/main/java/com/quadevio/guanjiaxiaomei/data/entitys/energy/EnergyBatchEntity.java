/*
 * Batch entry with periodId, periodName and an Integer needNum.
 */
package com.quadevio.guanjiaxiaomei.data.entitys.energy;

public class EnergyBatchEntity {

    public String periodName;
    public Integer needNum;
    public Integer periodId;
}

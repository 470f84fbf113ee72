/*
 * Summary for one zone: the water and electric meter counts, whether a new batch may be created,
 * and the list of EnergyBatchVO batches. id is a nullable Long, and every field has a plain getter
 * and setter.
 */
package com.quadevio.guanjiaxiaomei.data.entitys.energy.meter;

import java.util.List;

/**
 * 能抄表和水抄表表的首页部分
 */
public class EnergyIndexVO {

    public Long id;
    //小区zoneId
    public int zoneId;
    //水表数
    public int waterTableNum;
    //电表数
    public int electricTableNum;
    //是否可以建批次
    public boolean canCreatePeriod;
    //批次数
    public List<EnergyBatchVO> periodList;

    public List<EnergyBatchVO> getPeriodList() {
        return periodList;
    }

    public void setPeriodList(List<EnergyBatchVO> periodList) {
        this.periodList = periodList;
    }

    /**
     * The boolean getter is named getCanCreatePeriod rather than isCanCreatePeriod.
     */
    public boolean getCanCreatePeriod() {
        return canCreatePeriod;
    }

    public void setCanCreatePeriod(boolean canCreatePeriod) {
        this.canCreatePeriod = canCreatePeriod;
    }

    public int getElectricTableNum() {
        return electricTableNum;
    }

    public void setElectricTableNum(int electricTableNum) {
        this.electricTableNum = electricTableNum;
    }

    public int getWaterTableNum() {
        return waterTableNum;
    }

    public void setWaterTableNum(int waterTableNum) {
        this.waterTableNum = waterTableNum;
    }

    public int getZoneId() {
        return zoneId;
    }

    public void setZoneId(int zoneId) {
        this.zoneId = zoneId;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }



    /**
     * Stores periodList by reference. The two table counts are adjacent ints, so argument order
     * matters: water comes before electric.
     */
    public EnergyIndexVO(Long id, int zoneId, int waterTableNum, int electricTableNum, boolean canCreatePeriod, List<EnergyBatchVO> periodList) {
       this.id = id;
        this.zoneId = zoneId;
        this.waterTableNum = waterTableNum;
        this.electricTableNum = electricTableNum;
        this.canCreatePeriod = canCreatePeriod;
        this.periodList = periodList;
    }

    /**
     * Leaves id and periodList null, the counts 0 and canCreatePeriod false.
     */
    public EnergyIndexVO() {
    }

}

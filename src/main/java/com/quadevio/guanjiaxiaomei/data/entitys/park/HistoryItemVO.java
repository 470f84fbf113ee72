package com.quadevio.guanjiaxiaomei.data.entitys.park;

/**
 * One row of the parking change history.
 */
public class HistoryItemVO {
    /**
     * time	String
     * 修改时间
     * rentInfo	String
     * 车位租用信息
     * id	int
     * 车位信息id
     * parkingName	String
     * 车位名称
     */

    public String time;
    public String rentInfo;
    public int id;
    public String parkingName;
}

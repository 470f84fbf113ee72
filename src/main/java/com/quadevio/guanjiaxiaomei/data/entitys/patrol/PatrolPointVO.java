package com.quadevio.guanjiaxiaomei.data.entitys.patrol;

import java.io.Serializable;

/**
 * 巡更点: its place ("lng,lat"), order on the route, and the scan result (time, isDone,
 * isUnNormal). Points sort by the time they were scanned.
 */
public class PatrolPointVO implements Serializable, Comparable<PatrolPointVO> {
    public int id;
    public String name;
    public int index;
    public String coordinate;
    /** 1: 已打卡 */
    public int isDone;
    /** 2:定位失败  1:超出范围  0:正常 */
    public int isUnNormal;
    public String time;
    /**
     * Sorting uses timestamp; time is display text and is never compared.
     */
    public long timestamp;

    @Override
    public int compareTo(PatrolPointVO o) {
        return timestamp != o.timestamp ? Long.compare(timestamp, o.timestamp) : Integer.compare(id, o.id);
    }
}

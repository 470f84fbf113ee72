package com.quadevio.guanjiaxiaomei.data.entitys.energy.meter;

/**
 * A meter reading that was uploaded (table id, reading, time).
 */
public class MeterInputVO {
    public int tableId;
    /**
     * Reading and time are plain strings; nothing here parses them as numbers or dates.
     */
    public String num;
    public String writeTime;
}

/*
 * Data for changing a reading: the original value, time and person, the before value, time and
 * person, and the meter's identity and tableIsStopped.
 */
package com.quadevio.guanjiaxiaomei.data.entitys.energy.meter;

public class MeterModifyVO {

    public String originalNum;
    public String originalTime;
    public String beforeNum;
    public String beforeTime;
    public String estateName;
    public String kindText;
    public int tableId;
    public int tableIsStopped;
    public String name;
    public String originalInPerson;
    public String type;
    public String kind;
    public String beforeInPerson;
    public String typeText;
}

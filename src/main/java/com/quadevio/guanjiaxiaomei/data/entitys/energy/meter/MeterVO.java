/*
 * Holds one meter's id, name, reading kept as text, stop flag and a unit remark.
 */
package com.quadevio.guanjiaxiaomei.data.entitys.energy.meter;

public class MeterVO {
    //仪表id
    public int id;
    //仪表名称
    public String name;
    //仪表对应的读数
    public String value;
    //是否停用：false不停用，true停用
    public boolean isStopped;
    //单位
    public String remark;
}

/*
 * Meter summary: id, name, estate, last reading and time, a Byte isStopped, and kind and type with
 * their texts.
 */
package com.quadevio.guanjiaxiaomei.data.entitys.energy;

public class EnergyManagerEntity {

    public String lastTime;
    public String estateName;
    public String lastNum;
    public Byte isStopped;

    public String kind;
    public String kindText;

    public String type;

    public String typeText;

    public Integer id;
    public String name;
}

package com.quadevio.guanjiaxiaomei.data.entitys.charge;

/**
 * A charge way given as a code and a display name.
 */
public class ChargeWayVO {

    public String code;
    public String name;
}

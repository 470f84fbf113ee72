package com.quadevio.guanjiaxiaomei.data.entitys;

import java.io.Serializable;

/**
 * 抄表批次 of one product type, handed to the list of stores not yet read.
 */
public class EnergyVo implements Serializable {
    /**
     * The Integer fields stay null when absent, unlike an int.
     */
    public Integer zoneId;
    public String producType;
    public Integer periodID;
}

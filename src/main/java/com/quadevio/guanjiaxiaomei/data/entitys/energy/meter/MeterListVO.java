/*
 * Meters split into two lists of MeterItemVO, notWriteTables and writeTables.
 */
package com.quadevio.guanjiaxiaomei.data.entitys.energy.meter;

import java.util.List;

public class MeterListVO {

    public List<MeterItemVO> notWriteTables;
    public List<MeterItemVO> writeTables;
}

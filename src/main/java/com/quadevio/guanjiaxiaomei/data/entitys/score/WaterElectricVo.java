/*
 * Water and electric base values, both kept as strings.
 */
package com.quadevio.guanjiaxiaomei.data.entitys.score;

public class WaterElectricVo {
    public String waterBase;
    public String electricBase;
}

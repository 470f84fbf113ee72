/*
 * Two lists of date strings, one for property and one for water and electricity.
 */
package com.quadevio.guanjiaxiaomei.data.entitys.store;

import java.util.List;

public class StopDateVO {
    public List<String> propertyStopDate;
    public List<String> waterElecStopDate;
}

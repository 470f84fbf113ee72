/*
 * Generic data hook; CalendarCell implements it by casting to DateInfo.
 */
package com.quadevio.guanjiaxiaomei.ui.charge.charge.dfclendar;

public interface ItemViewSetDataFunction {

    <T> void setData(T t);
}

/*
 * Plain bean for the period a charge may cover, with the start and end days as strings in the
 * yyyy.M.d form; nothing here parses or checks them.
 */
package com.quadevio.guanjiaxiaomei.data.entitys.charge;

/**
 * The period a charge may cover, as yyyy.M.d.
 */
public class CanSelectTimeBean {
    private String startDay;
    private String endDay;

    public String getStartDay() {
        return startDay;
    }

    public void setStartDay(String startDay) {
        this.startDay = startDay;
    }

    public String getEndDay() {
        return endDay;
    }

    public void setEndDay(String endDay) {
        this.endDay = endDay;
    }
}

/*
 * Plain bean for one unpaid bill that an adjustment may take in: id, title, the period from
 * startDay to endDay, the amount owed, and a checked flag for selection in a list.
 */
package com.quadevio.guanjiaxiaomei.data.entitys.adjust;

import java.math.BigDecimal;

/**
 * An unpaid bill that an adjustment can take in.
 */
public class AdjustBillBean {
    private Integer id;
    private String title;
    private String startDay;
    private String endDay;
    /**
     * BigDecimal holds the owed amount exactly in decimal, unlike the String amounts of the other
     * charge beans.
     */
    private BigDecimal oweAmount;
    private boolean checked;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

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

    public BigDecimal getOweAmount() {
        return oweAmount;
    }

    public void setOweAmount(BigDecimal oweAmount) {
        this.oweAmount = oweAmount;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}

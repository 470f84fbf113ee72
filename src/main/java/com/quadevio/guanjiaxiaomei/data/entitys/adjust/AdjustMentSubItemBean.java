/*
 * Plain serializable bean for one item of an adjustment, with getters and setters only. It names
 * the charge subject by id and the charge object by a type and value pair. It carries the period
 * as startDay, endDay and a daySpan string, the bills taken in as one JSON string, and the owed
 * amount as text. checked marks selection in a list.
 */
package com.quadevio.guanjiaxiaomei.data.entitys.adjust;

import java.io.Serializable;

/**
 * One item of an adjustment: subject, charge object, period, the bills taken in (JSON) and the amount.
 */
public class AdjustMentSubItemBean implements Serializable {
    private String title;
    private int subjectId;
    private String chargeObjectType;
    private String chargeObjectValue;
    /**
     * An int flag rather than a boolean; nothing here gives meaning to its values.
     */
    private int isAdvanced;
    private int parkingTemporaryId;
    private String daySpan;
    private String startDay;
    private String endDay;
    /**
     * The bills taken in are kept as one JSON string, not as a list, so callers parse and build
     * that string themselves.
     */
    private String bills;
    /**
     * The amount is text, unlike the BigDecimal of AdjustBillBean, so any arithmetic needs parsing
     * first.
     */
    private String oweAmount;
    /**
     * Not transient, so it is serialized with the rest, and a passed item keeps its selection
     * state.
     */
    private boolean checked;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getSubjectId() {
        return subjectId;
    }

    public void setSubjectId(int subjectId) {
        this.subjectId = subjectId;
    }

    public String getChargeObjectType() {
        return chargeObjectType;
    }

    public void setChargeObjectType(String chargeObjectType) {
        this.chargeObjectType = chargeObjectType;
    }

    public String getChargeObjectValue() {
        return chargeObjectValue;
    }

    public void setChargeObjectValue(String chargeObjectValue) {
        this.chargeObjectValue = chargeObjectValue;
    }

    public int getIsAdvanced() {
        return isAdvanced;
    }

    public void setIsAdvanced(int isAdvanced) {
        this.isAdvanced = isAdvanced;
    }

    public int getParkingTemporaryId() {
        return parkingTemporaryId;
    }

    public void setParkingTemporaryId(int parkingTemporaryId) {
        this.parkingTemporaryId = parkingTemporaryId;
    }

    public String getDaySpan() {
        return daySpan;
    }

    public void setDaySpan(String daySpan) {
        this.daySpan = daySpan;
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

    public String getBills() {
        return bills;
    }

    public void setBills(String bills) {
        this.bills = bills;
    }

    public String getOweAmount() {
        return oweAmount;
    }

    public void setOweAmount(String oweAmount) {
        this.oweAmount = oweAmount;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}

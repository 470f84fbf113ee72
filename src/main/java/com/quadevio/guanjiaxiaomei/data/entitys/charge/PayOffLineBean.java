/*
 * Plain bean gathering what an offline payment carries. It holds the zone and receiver ids, the
 * charge object as a type and value pair, and the pay way. It also holds the total pay and round
 * amounts as text, a remark, a contact number, a pay day, and the list of
 * PropertyChargeSubjectXObjectParam entries.
 */
package com.quadevio.guanjiaxiaomei.data.entitys.charge;

import java.util.List;

/**
 * An offline (scan, cash …) payment to submit.
 */
public class PayOffLineBean {
    /**
     * Primitive ints, so an unset zone or receiver id is 0 rather than null.
     */
    private int zoneId;
    private int receiverId;
    private String chargeObjectType;
    private String chargeObjectValue;
    private String payWay;
    /**
     * Both totals are text, and nothing here ties totalRoundAmount to totalPayAmount or keeps them
     * in step.
     */
    private String totalPayAmount;
    private String totalRoundAmount;
    private String remark;
    private String contactNumber;
    /**
     * payDay has a setter but no getter, so code using this class can set it but cannot read it
     * back.
     */
    private String payDay;
    /**
     * The list is stored as given, not copied, so later changes by the caller show in this bean.
     */
    private List<PropertyChargeSubjectXObjectParam> subjectXObjectList;

    public int getZoneId() {
        return zoneId;
    }

    public void setZoneId(int zoneId) {
        this.zoneId = zoneId;
    }

    public int getReceiverId() {
        return receiverId;
    }

    public void setReceiverId(int receiverId) {
        this.receiverId = receiverId;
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

    public String getPayWay() {
        return payWay;
    }

    public void setPayWay(String payWay) {
        this.payWay = payWay;
    }

    public String getTotalPayAmount() {
        return totalPayAmount;
    }

    public void setTotalPayAmount(String totalPayAmount) {
        this.totalPayAmount = totalPayAmount;
    }

    public String getTotalRoundAmount() {
        return totalRoundAmount;
    }

    public void setTotalRoundAmount(String totalRoundAmount) {
        this.totalRoundAmount = totalRoundAmount;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getContactNumber() {
        return contactNumber;
    }

    public void setContactNumber(String contactNumber) {
        this.contactNumber = contactNumber;
    }

    public List<PropertyChargeSubjectXObjectParam> getSubjectXObjectList() {
        return subjectXObjectList;
    }

    public void setSubjectXObjectList(List<PropertyChargeSubjectXObjectParam> subjectXObjectList) {
        this.subjectXObjectList = subjectXObjectList;
    }

    public void setPayDay(String payDay) {
        this.payDay = payDay;
    }
}

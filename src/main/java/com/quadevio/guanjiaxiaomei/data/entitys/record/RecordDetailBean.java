/*
 * Bean for one payment record in detail: ids and amounts, times, who received it, invoice and
 * receipt text, the pay channel, an adjusted flag and a list of BPaymentSubDetailDTO subjects.
 * Every field is boxed or a String, so any of them reads null until set; accessors only read or
 * write one field and do no parsing.
 */
package com.quadevio.guanjiaxiaomei.data.entitys.record;

import java.util.List;

/**
 * A payment record in detail.
 */
public class RecordDetailBean {
    private Integer paymentId;
    /**
     * Total kept as text, not a number; it is not computed from the subList amounts here.
     */
    private String totalAmount;
    private String chargeObject;
    private String createTime;
    private String payTime;
    private String receiver;
    private String remark;
    private String payTitle;
    /**
     * invoice and receipt are single strings here, while ReceiptPaymentBean holds lists of them.
     */
    private String invoice;
    private String receipt;
    private String payChannel;
    /**
     * Boxed Integer; check it for null before comparing, since unboxing a null value throws
     * NullPointerException.
     */
    private Integer adjusted;
    /**
     * Each entry carries its own items list, giving a two-level tree of subjects and their
     * periods.
     */
    private List<BPaymentSubDetailDTO> subList;

    public Integer getPaymentId() {
        return paymentId;
    }

    public void setPaymentId(Integer paymentId) {
        this.paymentId = paymentId;
    }

    public String getTotalAmount() {
        return totalAmount;
    }

    public void setTotalAmount(String totalAmount) {
        this.totalAmount = totalAmount;
    }

    public String getChargeObject() {
        return chargeObject;
    }

    public void setChargeObject(String chargeObject) {
        this.chargeObject = chargeObject;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getPayTime() {
        return payTime;
    }

    public void setPayTime(String payTime) {
        this.payTime = payTime;
    }

    public String getReceiver() {
        return receiver;
    }

    public void setReceiver(String receiver) {
        this.receiver = receiver;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getPayTitle() {
        return payTitle;
    }

    public void setPayTitle(String payTitle) {
        this.payTitle = payTitle;
    }

    public String getInvoice() {
        return invoice;
    }

    public void setInvoice(String invoice) {
        this.invoice = invoice;
    }

    public String getReceipt() {
        return receipt;
    }

    public void setReceipt(String receipt) {
        this.receipt = receipt;
    }

    public String getPayChannel() {
        return payChannel;
    }

    public void setPayChannel(String payChannel) {
        this.payChannel = payChannel;
    }

    public Integer getAdjusted() {
        return adjusted;
    }

    public void setAdjusted(Integer adjusted) {
        this.adjusted = adjusted;
    }

    public List<BPaymentSubDetailDTO> getSubList() {
        return subList;
    }

    public void setSubList(List<BPaymentSubDetailDTO> subList) {
        this.subList = subList;
    }
}

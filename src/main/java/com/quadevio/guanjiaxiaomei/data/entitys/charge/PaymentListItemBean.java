/*
 * Plain bean for one payment record as listed: id, paymentPaidName, money and title as text, icons
 * for the pay way, garbage and refund marks, and an array of info icons.
 */
package com.quadevio.guanjiaxiaomei.data.entitys.charge;

/**
 * One payment record.
 */
public class PaymentListItemBean {
    /**
     * A boxed Integer, so an absent id is null, and unboxing it throws.
     */
    private Integer id;
    private String paymentPaidName;
    /**
     * money is text, so sorting or summing by it needs parsing first.
     */
    private String money;
    private String title;
    private String payWayNameIcon;
    /**
     * An array, not a list; getInfoIcon returns the stored array itself, so a caller writing into
     * it changes this record.
     */
    private String[] infoIcon;
    private String garbageIcon;
    private String refundIcon;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getPaymentPaidName() {
        return paymentPaidName;
    }

    public void setPaymentPaidName(String paymentPaidName) {
        this.paymentPaidName = paymentPaidName;
    }

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getPayWayNameIcon() {
        return payWayNameIcon;
    }

    public void setPayWayNameIcon(String payWayNameIcon) {
        this.payWayNameIcon = payWayNameIcon;
    }

    public String[] getInfoIcon() {
        return infoIcon;
    }

    public void setInfoIcon(String[] infoIcon) {
        this.infoIcon = infoIcon;
    }

    public String getGarbageIcon() {
        return garbageIcon;
    }

    public void setGarbageIcon(String garbageIcon) {
        this.garbageIcon = garbageIcon;
    }

    public String getRefundIcon() {
        return refundIcon;
    }

    public void setRefundIcon(String refundIcon) {
        this.refundIcon = refundIcon;
    }
}

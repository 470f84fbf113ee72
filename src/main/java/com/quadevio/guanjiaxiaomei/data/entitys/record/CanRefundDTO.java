/*
 * Bean for one refundable paid item: its sub-payment id, title, a BigDecimal amount and a check
 * flag for selection.
 */
package com.quadevio.guanjiaxiaomei.data.entitys.record;

import java.math.BigDecimal;

/**
 * A paid item that can be refunded.
 */
public class CanRefundDTO {
    private Integer paymentSubId;
    private String title;
    /**
     * BigDecimal here, while the other record beans keep amounts as strings; it may be null until
     * set.
     */
    private BigDecimal amount;
    private boolean check;

    public Integer getPaymentSubId() {
        return paymentSubId;
    }

    public void setPaymentSubId(Integer paymentSubId) {
        this.paymentSubId = paymentSubId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public BigDecimal getAmount() {
        return amount;
    }

    public void setAmount(BigDecimal amount) {
        this.amount = amount;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }
}

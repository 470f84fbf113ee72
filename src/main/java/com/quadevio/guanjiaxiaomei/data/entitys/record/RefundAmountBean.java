/*
 * Refund line: the payment detail id it refers to and the refund amount, kept as a string, behind
 * plain getters and setters.
 */
package com.quadevio.guanjiaxiaomei.data.entitys.record;

public class RefundAmountBean {

    private Integer paymentSubId;//支付明细id 主键

    private String amount;//退款金额

    public Integer getPaymentSubId() {
        return paymentSubId;
    }

    public void setPaymentSubId(Integer paymentSubId) {
        this.paymentSubId = paymentSubId;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }



}

/*
 * Bean for a parking payment result: a title, an amount kept as text and the qr string, all set
 * and read directly with no checks.
 */
package com.quadevio.guanjiaxiaomei.data.entitys.record;

/**
 * The QR code to pay a parking fee.
 */
public class PayParkResultBean {
    private String payTitle;
    private String payAmount;
    private String qr;

    public String getPayTitle() {
        return payTitle;
    }

    public void setPayTitle(String payTitle) {
        this.payTitle = payTitle;
    }

    public String getPayAmount() {
        return payAmount;
    }

    public void setPayAmount(String payAmount) {
        this.payAmount = payAmount;
    }

    public String getQr() {
        return qr;
    }

    public void setQr(String qr) {
        this.qr = qr;
    }
}

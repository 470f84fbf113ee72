/*
 * Holds five string values behind getter and setter pairs, with no validation or defaults, so each
 * field stays null until its setter runs. The amount is kept as text, so any arithmetic needs the
 * caller to parse it first.
 */
package com.quadevio.guanjiaxiaomei.data.entitys.charge;

public class QrcodeResultBean {

    private String payTitle;
    private String qr;
    private String tips;
    private String payAmount;
    private String uuid;

    public String getPayTitle() {
        return payTitle;
    }

    public void setPayTitle(String payTitle) {
        this.payTitle = payTitle;
    }

    public String getQr() {
        return qr;
    }

    public void setQr(String qr) {
        this.qr = qr;
    }

    public String getTips() {
        return tips;
    }

    public void setTips(String tips) {
        this.tips = tips;
    }

    public String getPayAmount() {
        return payAmount;
    }

    public void setPayAmount(String payAmount) {
        this.payAmount = payAmount;
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }
}

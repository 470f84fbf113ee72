/*
 * Collects every field that any payment path may need, and each path fills only its own. Being
 * Serializable lets it travel as an Intent extra, which also requires the entries of offerPayList
 * to be serializable.
 */
package com.quadevio.guanjiaxiaomei.ui.charge.charge.intentvo;

import com.quadevio.guanjiaxiaomei.data.entitys.charge.OfferPayVO;

import java.io.Serializable;
import java.util.List;

/**
 * A payment handed to ChargeFulfillActivity: what was paid, how, for what, and, after a QR
 * payment, the server's paymentId.
 */
public class PayOfflineVO implements Serializable {
    public String payAmount;
    public String payWay;
    public String payWayName;
    public String showTotalMoney;
    public String originalPayAmount;
    public String useAdvanceMoney;
    public String isMoLing;
    public String billIdStr;
    public List<OfferPayVO> offerPayList;
    public String idKey;
    public int idValue;
    /**
     * Stays 0 until a QR payment sets it.
     */
    public int paymentId;
    public String payTitle;
    public int productId;
    public String shopBillInfo;
    public int mRentId;
    public int timeNum;
    public String timeUnit;
    public float firstPayAmount;
    /**
     * No default value, so it stays null unless the creator sets it.
     */
    public CHARGE_FROM mFrom;

    /**
     * showTotalMoney starts equal to payAmount. Other strings stay null and numbers 0 until the
     * caller sets them.
     */
    public PayOfflineVO(String payAmount, String payWay, String payWayName) {
        this.payAmount = payAmount;
        this.payWay = payWay;
        this.payWayName = payWayName;
        this.showTotalMoney = payAmount;
    }
}

package com.quadevio.guanjiaxiaomei.ui.charge.charge.intentvo;

import com.quadevio.guanjiaxiaomei.data.entitys.charge.OfferPayVO;

import java.io.Serializable;
import java.util.List;

/**
 * A payment by QR code (payWayType WX or ALI) handed to ScanQRCodeChargeActivity: bills, a charge
 * type, a store payment or a pre-payment for a house.
 */
public class QrIntentVO implements Serializable {
    public String payWayType;
    public String payWayName;
    public String actualMoney;
    public String showTotalMoney;
    public String originalPayAmount;
    public String useAdvanceMoney;
    public String billIdStr;
    public List<OfferPayVO> offerPayList;
    public String idKey;
    public int idValue;
    public int productId;
    public String payTitle;
    public String shopBillInfo;
    public int rentId;
    public int timeNum;
    public String timeUnit;
    public float firstPayAmount;
    public CHARGE_FROM mFrom;

    private QrIntentVO(String payWayType, String actualMoney) {
        this.payWayType = payWayType;
        // Any payWayType other than "WX", including null, gets the 支付宝 name.
        this.payWayName = "WX".equals(payWayType) ? "微信" : "支付宝";
        this.actualMoney = actualMoney;
        this.showTotalMoney = actualMoney;
        // All three amounts start as actualMoney, e.g. "88.00" in each. They differ only if set
        // afterwards.
        this.originalPayAmount = actualMoney;
    }

    /** Bills, by their ids joined by ','. */
    public QrIntentVO(String payWayType, String actualMoney, String billIdStr) {
        this(payWayType, actualMoney);
        this.billIdStr = billIdStr;
    }

    /** A charge type with no bill. */
    public QrIntentVO(String payWayType, String actualMoney, int productId, String payTitle) {
        // mFrom stays null here and in the bill and store forms; only the house form sets it.
        this(payWayType, actualMoney);
        this.productId = productId;
        this.payTitle = payTitle;
    }

    /** A store payment. */
    public QrIntentVO(String payWayType, String actualMoney, String payTitle, String shopBillInfo) {
        this(payWayType, actualMoney);
        this.payTitle = payTitle;
        this.shopBillInfo = shopBillInfo;
    }

    /** A pre-payment into a house's account. */
    public QrIntentVO(String payWayType, String actualMoney, int houseId, CHARGE_FROM from) {
        this(payWayType, actualMoney);
        // The owner goes out as key=id, here houseInfoId, in the same key naming as
        // PayBillIntentVO.
        this.idKey = "houseInfoId";
        this.idValue = houseId;
        this.mFrom = from;
    }
}

package com.quadevio.guanjiaxiaomei.ui.charge.charge.intentvo;

import java.io.Serializable;

/**
 * A store payment with no bills on the server: amount, title and the per-period JSON
 * (shopBillInfo) of shop id.
 */
public class PayIntentVO implements Serializable {
    /**
     * The amount is kept as text.
     */
    public String payAmount;
    public String payTitle;
    public String shopBillInfo;
    public int id;
    /**
     * The constructor takes no source, so this stays FROM_STORE_WUYE unless reassigned.
     */
    public CHARGE_FROM mFrom = CHARGE_FROM.FROM_STORE_WUYE;

    public PayIntentVO(String payAmount, String payTitle, String shopBillInfo, int id) {
        this.payAmount = payAmount;
        this.payTitle = payTitle;
        this.shopBillInfo = shopBillInfo;
        this.id = id;
    }
}

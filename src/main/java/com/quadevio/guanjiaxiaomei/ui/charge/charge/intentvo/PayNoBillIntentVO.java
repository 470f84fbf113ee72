package com.quadevio.guanjiaxiaomei.ui.charge.charge.intentvo;

import java.io.Serializable;

/**
 * A charge with no bill (public charge, park rent): the charge type, its title and amount, and the
 * house it is for when one was picked.
 */
public class PayNoBillIntentVO implements Serializable {
    public int productId;
    public String title;
    public float payAmount;
    public float firstPayAmount;
    public int mHouseId;
    public String mHouseAdd;
    public String inputContent;
    public int mRentId;
    public int timeNum;
    public String timeUnit;
    /**
     * Null when built with the three-argument constructor.
     */
    public CHARGE_FROM mFrom;

    public PayNoBillIntentVO(int productId, String title, float payAmount) {
        this.productId = productId;
        this.title = title;
        this.payAmount = payAmount;
        // It starts equal to payAmount, so the starting amount is kept if payAmount changes later.
        // For example, 100 stays 100 here.
        this.firstPayAmount = payAmount;
    }

    public PayNoBillIntentVO(int productId, String title, float payAmount, CHARGE_FROM from) {
        this(productId, title, payAmount);
        this.mFrom = from;
    }
}

package com.quadevio.guanjiaxiaomei.ui.charge.charge.intentvo;

import java.io.Serializable;

/**
 * Bills to pay on ChoosePayTypeActivity: their ids joined by ',', and the owner sent as key=id
 * (houseInfoId, parkingId, storeId or shopId).
 */
public class PayBillIntentVO implements Serializable {
    /**
     * Bill ids joined by commas, e.g. "12,15,20".
     */
    public String billIds;
    public String key;
    public int id;
    /**
     * Defaults to FROM_WUYE. Only the four-argument constructor changes it.
     */
    public CHARGE_FROM mFrom = CHARGE_FROM.FROM_WUYE;

    public PayBillIntentVO(String billIds, String key, int id) {
        this.billIds = billIds;
        this.key = key;
        this.id = id;
    }

    public PayBillIntentVO(String billIds, String key, int id, CHARGE_FROM from) {
        this(billIds, key, id);
        this.mFrom = from;
    }
}

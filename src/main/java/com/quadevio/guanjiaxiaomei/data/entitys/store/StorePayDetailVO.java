/*
 * A bill's name and explanation, a list of explanation lines, and one StoreMoneyVO per store.
 */
package com.quadevio.guanjiaxiaomei.data.entitys.store;

import java.util.List;

public class StorePayDetailVO {

    public String billName;
    public String billExplain;
    public List<String> bizExplain;
    public List<StoreMoneyVO> storeMoneyInfo;

    /**
     * Per-store float amounts: owed and paid for the shop, the owner's amount owing, and the
     * default owner-paid and shop-need-pay values.
     */
    public static class StoreMoneyVO {
        public int storeId;
        public String storeName;
        public float oughtAmountOfShop;
        public float paidAmountOfShop;
        public float owingOfOwner;
        public float defaultOwnerPaid;
        public float defaultShopNeedPay;
    }
}

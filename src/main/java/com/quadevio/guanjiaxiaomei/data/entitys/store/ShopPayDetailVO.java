/*
 * A bill with a name and explanation, three amounts kept as strings, and one ShopPaid entry per
 * shop.
 */
package com.quadevio.guanjiaxiaomei.data.entitys.store;

import java.util.List;

public class ShopPayDetailVO {
    public String billName;
    public String billExplain;
    public String oughtAmount;  // * 总额 * /
    public String paidAmount;  // * 已收金额 * /
    public String nowNeedAmount;  // * 本月需收 * /
    public List<ShopPaid> shopPaid;  // * 每个商铺的收费详情 * /

    /**
     * Pairs a shop name with that shop's paid amount as text.
     */
    public static class ShopPaid {
        public String shopName;
        public String paidOfShop;
    }
}

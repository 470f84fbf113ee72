/*
 * A store id with the amount it must pay, kept as a string. It is Serializable so it can sit
 * inside StoreEditJsonVo.
 */
package com.quadevio.guanjiaxiaomei.data.entitys.store;

import java.io.Serializable;

public class StoreKv implements Serializable {
    public int storeId;
    public String needToPayMoney;
}

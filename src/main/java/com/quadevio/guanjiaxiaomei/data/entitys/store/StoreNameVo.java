/*
 * Pairs a store id with the store's name.
 */
package com.quadevio.guanjiaxiaomei.data.entitys.store;

public class StoreNameVo {
    public int storeId;
    public String storeName;
}

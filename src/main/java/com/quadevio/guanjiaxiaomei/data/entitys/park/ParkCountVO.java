/*
 * Holds rentable, sellable and total parking counts, each as a string.
 */
package com.quadevio.guanjiaxiaomei.data.entitys.park;

public class ParkCountVO {
    public String canRentCount;
    public String canSellCount;
    public String totalCount;
}

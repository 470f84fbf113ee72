/*
 * Records one earlier parcel input: prefix number, company, feature, arrival time and status text.
 */
package com.quadevio.guanjiaxiaomei.data.entitys.bag;

public class BagInputHistoryVO {
    public int id;
    public String prefixNum;
    public String company;
    public String feature;
    public String arriveTime;
    public String status;
}

/*
 * Holds counts of parcels awaiting pickup, home delivery or arrival, plus the per-house parcel
 * lists.
 */
package com.quadevio.guanjiaxiaomei.data.entitys.bag;

import java.util.List;

public class BagInfoVO {
    public int waitPickup; // 待收包
    public int waitHome;           // 待上门
    public int aboutCabinet;    // 即将到站
    public List<BagListVO> data;
}

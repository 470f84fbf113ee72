/*
 * Groups per-house parcel lists under one date string.
 */
package com.quadevio.guanjiaxiaomei.data.entitys.bag;

import java.util.List;

public class BagDateVO {
    public String date;//:string:日期
    public List<BagHouseVO> expressHouseList;//: 包裹按日期分组
}

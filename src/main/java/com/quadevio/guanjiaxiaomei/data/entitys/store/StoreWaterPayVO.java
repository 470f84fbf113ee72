/*
 * A water bill group: name, code, image, an int mustContinuousPayFlag, a float total and its
 * StoreBillVO rows.
 */
package com.quadevio.guanjiaxiaomei.data.entitys.store;

import java.util.List;

public class StoreWaterPayVO {
    public String name;
    public String productTypeCode;
    public String img;
    public int mustContinuousPayFlag;
    public float billTotalAmount;
    public List<StoreBillVO> bill;
}

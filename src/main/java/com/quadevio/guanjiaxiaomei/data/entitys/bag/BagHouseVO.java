/*
 * Lists one house's parcel items; owed is 0 when the house has no arrears and 1 when it has.
 */
package com.quadevio.guanjiaxiaomei.data.entitys.bag;

import java.util.List;

public class BagHouseVO {
    public String houseCode;//: string :房号
    public int owed;//: int : 0不欠费，1欠费
    public List<BagItemVO> expressList;
}

/*
 * A product type's bills: name, image, code and bill name, an int paidInOrder, a float totalMoney
 * and the StoreBillVO list.
 */
package com.quadevio.guanjiaxiaomei.data.entitys.store;

import java.util.List;

public class ShopsBillsVO {
    public String name;
    public String productTypeImg;
    public String productTypeCode;
    public String productTypeBillName;
    public int paidInOrder;
    public float totalMoney;
    public List<StoreBillVO> bills;

}

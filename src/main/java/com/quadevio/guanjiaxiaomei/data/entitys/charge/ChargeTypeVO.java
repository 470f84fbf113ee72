/*
 * One charge type: its product id, name and product-type code.
 */
package com.quadevio.guanjiaxiaomei.data.entitys.charge;

public class ChargeTypeVO {

    public int productId;
    public String name;
    public String productTypeCode;
}

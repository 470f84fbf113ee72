/*
 * One shop, by id and name, with its property, electric and water fees kept as strings.
 */
package com.quadevio.guanjiaxiaomei.data.entitys.store;

public class ShopsItemsVO {
    public String name;
    public int id;
    public String propertyFee;
    public String electricFee;
    public String waterFee;

}

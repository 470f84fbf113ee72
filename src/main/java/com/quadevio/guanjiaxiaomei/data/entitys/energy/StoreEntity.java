/*
 * A pair of name and Integer id, either of which may be null.
 */
package com.quadevio.guanjiaxiaomei.data.entitys.energy;

public class StoreEntity {

    public String name;
    public Integer id;
}

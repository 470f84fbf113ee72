/*
 * Describes one parcel feature option by code, group number and name.
 */
package com.quadevio.guanjiaxiaomei.data.entitys.bag;

public class BagFeature {
    public String code;
    public int group;
    public String name;
}

/*
 * Holds a parking contact's name and mobile number as strings.
 */
package com.quadevio.guanjiaxiaomei.data.entitys.park;

public class ParkUserVO {
    public String contact;
    public String contactMobile;
}

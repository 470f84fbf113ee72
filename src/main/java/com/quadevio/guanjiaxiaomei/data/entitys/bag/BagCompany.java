/*
 * Holds one parcel company's numeric id and display name.
 */
package com.quadevio.guanjiaxiaomei.data.entitys.bag;

public class BagCompany {
    public int companyId;
    public String companyName;
}

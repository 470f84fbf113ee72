/*
 * Supplies feature options, selectable companies and a preset company id and name for parcel
 * entry.
 */
package com.quadevio.guanjiaxiaomei.data.entitys.bag;

import java.util.List;

public class BagInit {
    public List<BagFeature> featureGroupList;
    public List<BagCompany> companyList;
    public int companyId;
    public String companyName;
}

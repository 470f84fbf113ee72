/*
 * A shop's id, name, contact, mobile and remark, with three image lists for licence, transactor
 * and other pictures.
 */
package com.quadevio.guanjiaxiaomei.data.entitys.store;

import java.util.List;

public class StoreInfoVO {
    public int shopId;
    public String shopName;
    public String contact;
    public String contactMobile;
    public String remark;
    public List<String> businessLicenceImgs;
    public List<String> transactorImgs;
    public List<String> otherImgs;
}

/*
 * Holds a top icon link and a list of user bill rows.
 */
package com.quadevio.guanjiaxiaomei.data.entitys.bill;

import java.util.List;

public class UserBillsVo {
    public String                             ruleUrl;          //必须:string:顶部图标链接
    public List<UserBillItemVo> billGroupByProductTypeList;
}

/*
 * Holds a top icon link and bill packs grouped by product type.
 */
package com.quadevio.guanjiaxiaomei.data.entitys.bill;

import java.util.List;

public class ChargeVO {
    public String                  ruleUrl;          // 必须:string:顶部图标链接
    public List<BillPackList> productBillPackList;    //例：可以是"账单"/"报修"/"投诉"等
}

/*
 * Groups bill items under one product type name, together with the total across those items.
 */
package com.quadevio.guanjiaxiaomei.data.entitys.bill;

import java.util.List;

public class DetailBillListVO {
    public float      totalMoney;    // 必须:float:类型中所有项目收益点的总和
    public String      productTypeName;// 必须:string:类型名
    public List<BillItemVO> billList;    // 必须 : arrary : 该类型的收益点列表(见该类型收益点数据说明)
}

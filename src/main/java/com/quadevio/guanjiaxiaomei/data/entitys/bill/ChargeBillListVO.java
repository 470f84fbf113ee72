package com.quadevio.guanjiaxiaomei.data.entitys.bill;

import java.util.List;

/**
 * Titled group of per-type bill summaries.
 */
public class ChargeBillListVO {
    public String title; // 必须 ：string ： 该类型的标题
    public List<DetailBillListVO> billConcludeOfPackList;    // 必须 : arrary : 该类型的收益点列表(见该类型收益点数据说明)
}

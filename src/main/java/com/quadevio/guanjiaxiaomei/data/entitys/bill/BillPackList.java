package com.quadevio.guanjiaxiaomei.data.entitys.bill;

import java.util.List;

/**
 * One bill category and its items. mustContinuousPayFlag is 1 when items must be paid in sequence.
 */
public class BillPackList {
    public String title; // 必须 ：string ： 该类型的标题
    public List<BillItemVO> billPackOfProductList;  // 必须 : arrary : 该类型的收益点列表(见该类型收益点数据说明)
    /** 业务ID */
    public String bizId;
    /** 是否混合支付 */
    public String isBundle;
    // 配置是否必须连续支付:  0否，1是
    public int mustContinuousPayFlag;
}

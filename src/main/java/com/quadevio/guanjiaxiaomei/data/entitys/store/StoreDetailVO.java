/*
 * Store detail: overdue flag and amount, water-electric text and a remark as strings, plus
 * key-value params and the store's Contract list.
 */
package com.quadevio.guanjiaxiaomei.data.entitys.store;

import com.quadevio.guanjiaxiaomei.data.entitys.KvVO;

import java.util.List;

public class StoreDetailVO {


    public String isOverdue;
    public String overdueAmount;
    public String waterElectric;
    public String remark;
    public List<KvVO> params;
    public List<Contract> contractList;
}

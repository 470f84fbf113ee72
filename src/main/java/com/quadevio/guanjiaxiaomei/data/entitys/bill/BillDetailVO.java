/*
 * Describes one bill: its status, its id, its invoice totals and whether an electronic bill is
 * shown.
 */
package com.quadevio.guanjiaxiaomei.data.entitys.bill;

import com.quadevio.guanjiaxiaomei.data.entitys.KvVO;

import java.util.List;

public class BillDetailVO {
    public int needShowElectronicBill;//是否显示电子发票0否
    public String       billStatus  ;//账单状态
    public int          billId;//账单ID
    public float       financialIncome   ;//总收益(发票)
    public float       realAmount  ;//总金额(发票)
    /**
     * Holds rows of key-value entries, where each inner list is one group of basic info.
     */
    public List<List<KvVO>>   info        ;//基本信息
}

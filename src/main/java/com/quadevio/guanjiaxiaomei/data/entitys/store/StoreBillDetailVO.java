/*
 * A bill's name with float amounts owed and paid. storeMoneyInfo and shopPayment each hold rows,
 * and each row is a list of KvVO pairs.
 */
package com.quadevio.guanjiaxiaomei.data.entitys.store;

import com.quadevio.guanjiaxiaomei.data.entitys.KvVO;

import java.util.List;

public class StoreBillDetailVO {
    public String billName;
    public float oughtAmount;
    public float paidAmount;
    public List<List<KvVO>> storeMoneyInfo;
    public List<List<KvVO>> shopPayment;
}

package com.quadevio.guanjiaxiaomei.data.entitys.charge;

import java.util.List;

/**
 * Pay totals: the overall amount, the PayTypeItemVO items, whether partial pay is allowed, and the
 * advance balance.
 */
public class PayTypeVO {

  public float totalAmount;

  public List<PayTypeItemVO> chargeItemList;

  public int canPartPay;//1是可以 0是不可以

  public String advanceAmount;//预存余额
}

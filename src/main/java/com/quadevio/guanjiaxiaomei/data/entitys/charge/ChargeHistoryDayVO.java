/*
 * One day of payment history: the day, its money total, and the HistoryCharge entries.
 */
package com.quadevio.guanjiaxiaomei.data.entitys.charge;

import java.util.List;

public class ChargeHistoryDayVO {

  public String day;

  public String money;

  public List<HistoryCharge> paymentList;
}

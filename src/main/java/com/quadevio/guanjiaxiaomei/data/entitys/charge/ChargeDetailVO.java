/*
 * Describes one payment receipt: receipt and payment ids, title, money, shop, pay way, time,
 * house, invoice and receipt numbers, remark, operator, and bills grouped by product type.
 */
package com.quadevio.guanjiaxiaomei.data.entitys.charge;

import java.util.List;

public class ChargeDetailVO {

  public int receiptId;

  public String title;

  public String money;

  public String shopName;

  public String payWayName;

  public String payTime;

  public String houseFullName;

  public String invoiceNumber;

  public String remark;

  public String receiptNumber;

  public String operatorName;

  public int paymentId;

  public List<ChargeBillListVO> billOfProductType;
}

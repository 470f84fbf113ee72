/*
 * Holds one product type's arrears: name, image, type code, billed total, and its ChargeVO bill
 * entries.
 */
package com.quadevio.guanjiaxiaomei.data.entitys.charge;

import java.util.List;

public class ArrearsVO {

  public String name;

  public String img;

  public String productTypeCode;

  public int hasBillAfterThisYear;//1是有 0是没有

  public float billTotalAmount;

  public List<ChargeVO> bill;
}

package com.quadevio.guanjiaxiaomei.data.entitys.charge;

import java.util.List;

/**
 * Pay detail: total money, a list of lists of key-value items, and the bills grouped by product
 * type.
 */
public class PayDetailVO {

  public String money;

  public List<List<PayDetailKvItem>> item;

  public List<ChargeBillListVO> billOfProductType;
}

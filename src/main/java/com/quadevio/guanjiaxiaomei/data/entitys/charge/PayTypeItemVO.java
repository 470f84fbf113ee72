/*
 * One chargeable item: its product id, title, income, a default-text setting with the text itself,
 * and the discount rules that can be chosen for it.
 */
package com.quadevio.guanjiaxiaomei.data.entitys.charge;

import java.util.List;

public class PayTypeItemVO {

  public int productId;

  public String title;

  public float financialIncome;

  public int mustFocusOnOfDefaultText;

  public String defaultText;

  public List<Rule> discountList;

  /**
   * 优惠列表说明
   */
  public class Rule {

    public int thingId;

    public String title;

    public String type;

    public float amount;

  }

  /**
   * Returns Object's default form, the class name and hash code, so none of the fields appear in
   * it.
   */
  @Override
  public String toString() {
    return super.toString();
  }
}

package com.quadevio.guanjiaxiaomei.data.entitys.charge;

import java.io.Serializable;
import java.util.List;

/**
 * Bills grouped by product type, with the money for the group as a string.
 */
public class ChargeBillListVO implements Serializable {

  public String productTypeName;

  public String money;

  public List<ChargeBillVO> billOfProductType;

  /**
   * This is an inner class, not a static one, so each instance holds a reference to an enclosing
   * ChargeBillListVO. It implements Serializable.
   */
  public class ChargeBillVO implements Serializable {
    public int id;
    public String name;
    public String money;
  }
}

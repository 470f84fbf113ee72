package com.quadevio.guanjiaxiaomei.data.entitys.charge;

import java.io.Serializable;

/**
 * One text and value pair, tagged with a type string.
 */
public class PayDetailKvItem implements Serializable {

  public String text;

  public String value;

  public String type;
}

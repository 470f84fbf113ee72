/*
 * A discount offer for a payment, identified by thing id and discount type, with an optional
 * product id and amount; it implements Serializable.
 */
package com.quadevio.guanjiaxiaomei.data.entitys.charge;

import java.io.Serializable;

public class OfferPayVO implements Serializable {

  public int productId;

  public int thingId;

  public String discountType;

  public float amount;

  /**
   * This constructor leaves productId and amount at their defaults of 0.
   */
  public OfferPayVO(int thingId, String type){
    this.thingId = thingId;
    this.discountType = type;
  }

  public OfferPayVO(int productId, int thingId, String type, float amount){
    this.productId = productId;
    this.thingId = thingId;
    this.discountType = type;
    this.amount = amount;
  }

}

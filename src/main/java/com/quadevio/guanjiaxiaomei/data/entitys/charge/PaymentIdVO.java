package com.quadevio.guanjiaxiaomei.data.entitys.charge;

/**
 * Holds a payment id and an advance payment id, both ints that start at 0.
 */
public class PaymentIdVO {

  public int paymentId;

  public int advancePaymentId;

}

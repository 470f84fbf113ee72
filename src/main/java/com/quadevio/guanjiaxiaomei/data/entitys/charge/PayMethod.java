package com.quadevio.guanjiaxiaomei.data.entitys.charge;

/**
 * A payment method given by a display name and a code.
 */
public class PayMethod {

    public String name;

    public String code;
}

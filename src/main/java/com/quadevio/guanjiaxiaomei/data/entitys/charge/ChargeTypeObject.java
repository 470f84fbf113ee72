/*
 * Pairs a charge-object type code with its display name. The two strings are independent, the
 * setters do no checks, and either field stays null until set.
 */
package com.quadevio.guanjiaxiaomei.data.entitys.charge;

public class ChargeTypeObject {

    private String chargeObjectType;
    private String chargeObjectTypeName;


    public String getChargeObjectType() {
        return chargeObjectType;
    }

    public void setChargeObjectType(String chargeObjectType) {
        this.chargeObjectType = chargeObjectType;
    }

    public String getChargeObjectTypeName() {
        return chargeObjectTypeName;
    }

    public void setChargeObjectTypeName(String chargeObjectTypeName) {
        this.chargeObjectTypeName = chargeObjectTypeName;
    }

}

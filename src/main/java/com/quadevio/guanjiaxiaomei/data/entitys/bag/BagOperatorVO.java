/*
 * Carries a numeric result code and message from a parcel operation.
 */
package com.quadevio.guanjiaxiaomei.data.entitys.bag;

public class BagOperatorVO {
    public int code;
    public String message;
}

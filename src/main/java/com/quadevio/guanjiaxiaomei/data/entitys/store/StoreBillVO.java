/*
 * One selectable bill row, holding status, type and image fields, a float income and int flags.
 */
package com.quadevio.guanjiaxiaomei.data.entitys.store;

import com.quadevio.guanjiaxiaomei.data.base.SHOWTYPE;

public class StoreBillVO {
    public String paymentStatusCode;
    public String paymentStatusName;
    public String productTypeCode;
    public String img;
    public String title;
    public int id;
    public int type;
    public float financialIncome;
    public int mustContinuousPayFlag;
    public int productTypeId;

    /**
     * Starts false and records whether this bill has been chosen.
     */
    public boolean hasChoose = false;

    /**
     * Defaults to SHOWTYPE.BODY, so a new bill counts as a BODY item until it is set otherwise.
     */
    public SHOWTYPE mShowType = SHOWTYPE.BODY;
}

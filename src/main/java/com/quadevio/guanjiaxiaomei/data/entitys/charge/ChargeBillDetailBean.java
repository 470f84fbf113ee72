/*
 * Carries one bill's title, its amounts (ought, owed, discount, real), a paid flag and its
 * BillCommonDTO line items, all through plain accessors.
 */
package com.quadevio.guanjiaxiaomei.data.entitys.charge;

import java.math.BigDecimal;
import java.util.List;

public class ChargeBillDetailBean {

    private String title;
    /**
     * BigDecimal keeps exact decimal amounts, unlike the float fields in other charge classes.
     * Compare values with compareTo, because equals also compares scale, so 1.0 and 1.00 are not
     * equal.
     */
    private BigDecimal oughtAmount;
    private BigDecimal oweAmount;
    private BigDecimal discountAmount;
    private BigDecimal realAmount;
    /**
     * Boxed Boolean, so it stays null until set, and unboxing getPaid() into a boolean then throws
     * NullPointerException. The accessors getPaid and setPaid give a bean property named paid.
     */
    private Boolean isPaid;
    private List<BillCommonDTO> list;

    public BigDecimal getDiscountAmount() {
        return discountAmount;
    }

    public void setDiscountAmount(BigDecimal discountAmount) {
        this.discountAmount = discountAmount;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public BigDecimal getOughtAmount() {
        return oughtAmount;
    }

    public void setOughtAmount(BigDecimal oughtAmount) {
        this.oughtAmount = oughtAmount;
    }

    public BigDecimal getOweAmount() {
        return oweAmount;
    }

    public void setOweAmount(BigDecimal oweAmount) {
        this.oweAmount = oweAmount;
    }

    public BigDecimal getRealAmount() {
        return realAmount;
    }

    public void setRealAmount(BigDecimal realAmount) {
        this.realAmount = realAmount;
    }

    public Boolean getPaid() {
        return isPaid;
    }

    public void setPaid(Boolean paid) {
        isPaid = paid;
    }

    public List<BillCommonDTO> getList() {
        return list;
    }

    public void setList(List<BillCommonDTO> list) {
        this.list = list;
    }
}

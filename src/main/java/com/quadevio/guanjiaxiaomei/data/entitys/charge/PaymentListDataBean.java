/*
 * Plain bean for the payment records of one day: the date and the day total as text, and the list
 * of PaymentListItemBean records.
 */
package com.quadevio.guanjiaxiaomei.data.entitys.charge;

import java.util.List;

/**
 * The payment records of one day.
 */
public class PaymentListDataBean {
    private String date;
    /**
     * The total arrives as text and is not computed from the list here.
     */
    private String total;
    private List<PaymentListItemBean> list;

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getTotal() {
        return total;
    }

    public void setTotal(String total) {
        this.total = total;
    }

    public List<PaymentListItemBean> getList() {
        return list;
    }

    public void setList(List<PaymentListItemBean> list) {
        this.list = list;
    }
}

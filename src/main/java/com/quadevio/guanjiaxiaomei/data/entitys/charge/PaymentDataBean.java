/*
 * Plain bean for one page of payment records, grouped by day into PaymentListDataBean entries.
 */
package com.quadevio.guanjiaxiaomei.data.entitys.charge;

import java.util.List;

/**
 * A page of payment records.
 */
public class PaymentDataBean {
    private int pageNum;
    /**
     * An int, not a boolean; nothing here gives meaning to its values, so callers must know which
     * number means another page follows.
     */
    private int hasNextPage;
    private List<PaymentListDataBean> data;

    public int getPageNum() {
        return pageNum;
    }

    public void setPageNum(int pageNum) {
        this.pageNum = pageNum;
    }

    public int getHasNextPage() {
        return hasNextPage;
    }

    public void setHasNextPage(int hasNextPage) {
        this.hasNextPage = hasNextPage;
    }

    public List<PaymentListDataBean> getData() {
        return data;
    }

    public void setData(List<PaymentListDataBean> data) {
        this.data = data;
    }
}

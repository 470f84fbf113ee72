/*
 * Bean tying a payment's uuid to two string lists, receipts and invoices; both lists are stored
 * and returned by reference, and either may be null until set.
 */
package com.quadevio.guanjiaxiaomei.data.entitys.record;

import java.util.List;

/**
 * The receipts and invoices to record for a payment.
 */
public class ReceiptPaymentBean {
    private String uuid;
    private List<String> receiptList;
    /**
     * Separate from receiptList; nothing here keeps the two lists aligned or the same length.
     */
    private List<String> invoiceList;

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public List<String> getReceiptList() {
        return receiptList;
    }

    public void setReceiptList(List<String> receiptList) {
        this.receiptList = receiptList;
    }

    public List<String> getInvoiceList() {
        return invoiceList;
    }

    public void setInvoiceList(List<String> invoiceList) {
        this.invoiceList = invoiceList;
    }
}

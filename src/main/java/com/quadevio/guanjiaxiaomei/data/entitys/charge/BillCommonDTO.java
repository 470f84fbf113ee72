/*
 * Plain bean for one title-and-amount line of a bill detail, with the amount held exactly as a
 * BigDecimal; it has getters and setters only.
 */
package com.quadevio.guanjiaxiaomei.data.entitys.charge;

import java.math.BigDecimal;

/**
 * A title and amount line of a bill detail.
 */
public class BillCommonDTO {
    private String title;
    private BigDecimal amount;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public BigDecimal getAmount() {
        return amount;
    }

    public void setAmount(BigDecimal amount) {
        this.amount = amount;
    }
}

/*
 * Bean for one charge subject in a payment record: subject, the charged entity, an amount kept as
 * text and its per-period items. It extends AdjustDetailModeBean, as do its BSubDetailItemDTO
 * items, so subject rows and item rows share that base type.
 */
package com.quadevio.guanjiaxiaomei.data.entitys.record;

import com.quadevio.guanjiaxiaomei.data.entitys.charge.AdjustDetailModeBean;
import java.util.List;

/**
 * A charge subject of a payment or adjustment, with its items.
 */
public class BPaymentSubDetailDTO extends AdjustDetailModeBean {
    private String subject;
    private String entity;
    /**
     * Held as a String, so it must be parsed before any arithmetic.
     */
    private String amount;
    private List<BSubDetailItemDTO> items;

    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public String getEntity() {
        return entity;
    }

    public void setEntity(String entity) {
        this.entity = entity;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public List<BSubDetailItemDTO> getItems() {
        return items;
    }

    public void setItems(List<BSubDetailItemDTO> items) {
        this.items = items;
    }
}

/*
 * Bean for one period of a charge subject, with time and amount both held as strings; it shares
 * the AdjustDetailModeBean base with BPaymentSubDetailDTO, whose list holds these items.
 */
package com.quadevio.guanjiaxiaomei.data.entitys.record;

import com.quadevio.guanjiaxiaomei.data.entitys.charge.AdjustDetailModeBean;

/**
 * One period and amount of a charge subject.
 */
public class BSubDetailItemDTO extends AdjustDetailModeBean {
    private String time;
    private String amount;

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }
}

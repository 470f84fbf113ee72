/*
 * Groups refundable items of one charge object under its name; getter and setter share the list
 * reference, so changes to it show through both.
 */
package com.quadevio.guanjiaxiaomei.data.entitys.record;

import java.util.List;

/**
 * What can be refunded for a charge object.
 */
public class CanRefundBean {
    private String entityName;
    private List<CanRefundDTO> canRefunds;

    public String getEntityName() {
        return entityName;
    }

    public void setEntityName(String entityName) {
        this.entityName = entityName;
    }

    public List<CanRefundDTO> getCanRefunds() {
        return canRefunds;
    }

    public void setCanRefunds(List<CanRefundDTO> canRefunds) {
        this.canRefunds = canRefunds;
    }
}

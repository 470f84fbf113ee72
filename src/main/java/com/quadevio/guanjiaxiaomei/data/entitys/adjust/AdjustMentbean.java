/*
 * Plain bean for one adjustment: the total as text and its list of AdjustMentSubItemBean items,
 * both set and read through plain accessors.
 */
package com.quadevio.guanjiaxiaomei.data.entitys.adjust;

import java.util.List;

/**
 * The adjustment of a payment: its total and items.
 */
public class AdjustMentbean {
    private String total;
    private List<AdjustMentSubItemBean> items;

    public String getTotal() {
        return total;
    }

    public void setTotal(String total) {
        this.total = total;
    }

    public List<AdjustMentSubItemBean> getItems() {
        return items;
    }

    public void setItems(List<AdjustMentSubItemBean> items) {
        this.items = items;
    }
}

/*
 * Plain bean for one estate's bills under a pay cost rule: title, estate name, owed amount as
 * text, a checked flag, and the list of ItemDTO bills to pay.
 */
package com.quadevio.guanjiaxiaomei.data.entitys.charge;

import java.util.List;

/**
 * The bills of one estate under a pay cost rule.
 */
public class BillByPayCostRuleDTO {
    private String title;
    private String estateName;
    private String oweAmount;
    /**
     * Marks selection of the whole group; each ItemDTO in toPayUnitList has its own checked flag,
     * and nothing here keeps the two in step.
     */
    private boolean checked;
    private List<ItemDTO> toPayUnitList;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getEstateName() {
        return estateName;
    }

    public void setEstateName(String estateName) {
        this.estateName = estateName;
    }

    public String getOweAmount() {
        return oweAmount;
    }

    public void setOweAmount(String oweAmount) {
        this.oweAmount = oweAmount;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public List<ItemDTO> getToPayUnitList() {
        return toPayUnitList;
    }

    public void setToPayUnitList(List<ItemDTO> toPayUnitList) {
        this.toPayUnitList = toPayUnitList;
    }
}

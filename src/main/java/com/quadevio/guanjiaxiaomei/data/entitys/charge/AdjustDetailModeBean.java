package com.quadevio.guanjiaxiaomei.data.entitys.charge;

/**
 * A row of the adjustment detail list; itemType 0, 1 or 2 tells its level.
 */
public class AdjustDetailModeBean {
    /**
     * 0 when never set.
     */
    private int itemType;

    public int getItemType() {
        return itemType;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }
}

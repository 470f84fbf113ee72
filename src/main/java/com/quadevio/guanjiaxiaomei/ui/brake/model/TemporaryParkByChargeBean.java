/*
 * Temporary parking space for a charge target. The id, name and start day are read-only, and the
 * selected flag is the only field the screen may change.
 */
package com.quadevio.guanjiaxiaomei.ui.brake.model;

/**
 * 收费对象的临停车位
 */
public class TemporaryParkByChargeBean {
    private int parkingTemporaryId;//临停车位ID
    private String name;//车位名称
    private String startDay;//收费开始日期
    private boolean selected;//是否选中（界面用）

    public int getParkingTemporaryId() {
        return parkingTemporaryId;
    }

    public String getName() {
        return name;
    }

    public String getStartDay() {
        return startDay;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}

/*
 * Parking space a user can choose; the id and name are read-only, and the checked flag is the only
 * thing the list may change.
 */
package com.quadevio.guanjiaxiaomei.ui.brake.model;

/**
 * 可选车位：id、名称，以及列表中是否选中
 */
public class HouseCarItemDO {
    private Integer id;
    private String name;
    private boolean checked;

    public Integer getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}

/*
 * Device level entry with a boxed Long id and one string value; setValue is its only setter.
 */
package com.quadevio.guanjiaxiaomei.data.entitys.device;

import java.io.Serializable;

/**
 * 设备等级, cached in the local database (DeviceLevelVODao).
 */
public class DeviceLevelVO implements Serializable {
    public Long id;
    public String value;

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}

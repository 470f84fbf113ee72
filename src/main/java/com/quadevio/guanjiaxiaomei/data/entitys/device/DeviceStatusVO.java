package com.quadevio.guanjiaxiaomei.data.entitys.device;

import java.io.Serializable;

/**
 * 设备状态 (text shown, value sent), cached in the local database (DeviceStatusVODao).
 */
public class DeviceStatusVO implements Serializable {
    public Long id;
    public String text;
    /**
     * value is what gets sent; text is only for display.
     */
    public String value;

    public String getText() {
        return text;
    }

    public String getValue() {
        return value;
    }
}

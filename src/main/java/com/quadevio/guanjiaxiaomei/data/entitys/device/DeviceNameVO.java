package com.quadevio.guanjiaxiaomei.data.entitys.device;

import java.io.Serializable;

/**
 * 设备名称 of a device type, cached in the local database (DeviceNameVODao).
 */
public class DeviceNameVO implements Serializable {
    public Long id;
    /**
     * Ties this name to a device type; names are listed per type.
     */
    public long typeId;
    public String value;

    public String getValue() {
        return value;
    }
}

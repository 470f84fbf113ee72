package com.quadevio.guanjiaxiaomei.data.entitys.device;

import java.io.Serializable;

/**
 * 设备安装位置 of a device type, cached in the local database (DeviceAddressVODao).
 */
public class DeviceAddressVO implements Serializable {
    /**
     * Boxed, so the key can stay null until one is assigned.
     */
    public Long id;
    /**
     * Ties this location to a device type; locations are listed per type.
     */
    public long typeId;
    public String value;

    public String getValue() {
        return value;
    }
}

package com.quadevio.guanjiaxiaomei.data.entitys.device;

import java.io.Serializable;

/**
 * 设备类型, cached in the local database (DeviceTypeVODao).
 */
public class DeviceTypeVO implements Serializable {
    /**
     * Boxed, so the key can stay null until one is assigned.
     */
    public Long id;
    public String name;

    public Long getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}

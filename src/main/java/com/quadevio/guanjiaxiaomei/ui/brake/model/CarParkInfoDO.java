/*
 * Read-only row of parking-space data: a group, a space name, an end time and the plates, with
 * getters only and no setters.
 */
package com.quadevio.guanjiaxiaomei.ui.brake.model;

import java.util.List;

/**
 * 车位信息列表项：分组、车位名称、到期时间和车牌
 */
public class CarParkInfoDO {
    private String groupName;//分组
    private String parkingName;//车位名称
    private long endTime;//到期时间，0为无
    /**
     * A space can hold several plates, so they come as a list of strings.
     */
    private List<String> car;//车牌

    public String getGroupName() {
        return groupName;
    }

    public String getParkingName() {
        return parkingName;
    }

    public long getEndTime() {
        return endTime;
    }

    public List<String> getCar() {
        return car;
    }
}

/*
 * Pairs a house id and name with a mobile number behind getters and setters. Implementing
 * Serializable lets instances go through standard Java serialization.
 */
package com.quadevio.guanjiaxiaomei.data.entitys.base;

import java.io.Serializable;

public class HomeMobileVO implements Serializable{
    private int houseId;
    private String houseName;
    private String mobile;


    /**
     * There is no no-argument constructor, so every instance is given all three values when it is
     * created.
     */
    public HomeMobileVO(int houseId, String houseName, String mobile) {
        this.houseId = houseId;
        this.houseName = houseName;
        this.mobile = mobile;
    }

    public void setHouseId(int houseId) {
        this.houseId = houseId;
    }

    public void setHouseName(String houseName) {
        this.houseName = houseName;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public int getHouseId() {
        return houseId;
    }

    public String getHouseName() {
        return houseName;
    }

    public String getMobile() {
        return mobile;
    }
}

/*
 * Holds the owner's avatar, name, mobile number and house details for a verification order,
 * exposed through read-only getters.
 */
package com.quadevio.guanjiaxiaomei.ui.verification.model;

/**
 * 核销订单的业主信息
 */
public class OwnerInfoDTO {

    private String avatar;
    private String name;
    private String mobile;
    private String houseInfo;

    public String getAvatar() {
        return avatar;
    }

    public String getName() {
        return name;
    }

    public String getMobile() {
        return mobile;
    }

    public String getHouseInfo() {
        return houseInfo;
    }
}

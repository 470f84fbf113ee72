/*
 * Serializable customer enquiry: the asking user's id, name, avatar, house info id and house info.
 */
package com.quadevio.guanjiaxiaomei.data.entitys.home;

import com.quadevio.guanjiaxiaomei.data.entitys.house.HouseInfoVo;

import java.io.Serializable;

/**
 * 客户咨询
 */

public class Advisory implements Serializable {
    public int houseInfoId;
    public String userName;

    public String userAvatar;

    public int userId;

    /**
     * HouseInfoVo must itself be Serializable, or writing an Advisory with this field set fails.
     */
    public HouseInfoVo userHouseInfo;
}

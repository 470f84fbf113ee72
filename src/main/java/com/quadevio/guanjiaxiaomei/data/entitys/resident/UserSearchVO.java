/*
 * Groups search results: a title and house with their UserItemVO rows, plus an address, two URLs
 * and a house id.
 */
package com.quadevio.guanjiaxiaomei.data.entitys.resident;

import com.quadevio.guanjiaxiaomei.data.entitys.house.HouseInfoVo;

import java.util.List;

public class UserSearchVO {
    public String title;
    public HouseInfoVo houseInfo;
    public List<UserItemVO> data;
    public String fullName;
    public String oweUrl;
    public String remainUrl;
    public int houseId;

}

/*
 * Holds one row of a resident list. The itemTpye field takes a TYPE constant that says what kind
 * of row it is, and the getters turn raw fields into display text. Each constructor fills its own
 * set of fields: a fee row with address, two URLs and house id; a plain named row; or a named row
 * with a list of phone numbers.
 */
package com.quadevio.guanjiaxiaomei.data.entitys.resident;

import com.quadevio.guanjiaxiaomei.data.entitys.house.HouseInfoVo;
import com.quadevio.guanjiaxiaomei.util.StringUtils;

import java.util.List;

public class UserItemVO {
    public String title;
    public int id;
    public int sex;
    public String avatar;
    public String name;
    public String fullName;
    public String mobile;
    public List<String> mobileList;
    public String nick;
    public int caStatus;
    public int type;
    public HouseInfoVo houseInfo;
    public String mixMobile;

    /**
     * Defaults to TYPE_HOUSE, so rows built with the four-argument or no-argument constructor
     * count as house rows.
     */
    public int itemTpye = TYPE.TYPE_HOUSE;

    public String oweUrl;
    public String remainUrl;
    public String num;
    public int houseId;

    public UserItemVO(String fullName, String oweUrl, String remainUrl, int houseId) {
        this.fullName = fullName;
        this.oweUrl = oweUrl;
        this.remainUrl = remainUrl;
        this.houseId = houseId;
    }

    public UserItemVO(String name, int itemTpye) {
        this.name = name;
        this.itemTpye = itemTpye;
    }

    public UserItemVO(String name, List<String> mobileList, int itemTpye) {
        this.name = name;
        this.mobileList = mobileList;
        this.itemTpye = itemTpye;
    }

    public UserItemVO() {
    }

    public interface TYPE {
        int TYPE_TITLE = 0;
        int TYPE_HOUSE_TITLE = 1;
        int TYPE_NO_AUTH = 2;
        int TYPE_AUTH = 3;
        int TYPE_HOUSE = 4;
        int TYPE_OTHER_CONTACTS = 5;
    }

    /**
     * Needs houseInfo to be set. Starting from an empty string makes each + append text, so the
     * three house parts are joined instead of added.
     */
    public String getHouseNum() {
        return "" + houseInfo.house_num + houseInfo
                .build_num + houseInfo.door_num;
    }

    public String getAddress() {
        return fullName;
    }

    public String getName() {
        return StringUtils.isEmpty(name) ? "" : name;
    }

    /**
     * Needs mobileList to be set. Each number is followed by a newline and trim then drops the
     * final one, so ["a", "b"] gives "a\nb".
     */
    public String getMobileListStr() {
        StringBuilder sb = new StringBuilder();
        for (String mobile : mobileList) {
            sb.append(mobile).append("\n");
        }
        return sb.toString().trim();
    }

    public String getMobile() {
        return StringUtils.isEmpty(mobile) ? "" : mobile;
    }

}

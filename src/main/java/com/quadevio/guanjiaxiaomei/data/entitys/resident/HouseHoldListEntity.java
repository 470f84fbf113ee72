/*
 * One household member row for a house. It holds the ids, the main-contact and certification
 * flags, masked and full mobile numbers, all mobiles, name, user id and type, avatar, completion
 * percent, sex icon and house code. Most fields are private behind getters and setters.
 * allMobiles, sexIcon and houseCode are public and have no accessors.
 */
package com.quadevio.guanjiaxiaomei.data.entitys.resident;

import java.util.List;

public class HouseHoldListEntity {

    // 房屋id
    private int houseInfoId;

    /**
     * Same field names as MainHouseInfoEntity.HouseholdDTO, which keeps them public instead of
     * behind accessors.
     */
    private int householdId;
    private int mainContact;
    private int caStatus;
    /**
     * mixMobile and mobile are separate fields; the sample in AppriveEntity shows a masked form
     * such as 138****0000 beside the full number.
     */
    private String mixMobile;
    private String mobile;

    /**
     * Public without accessors, so callers read and replace it directly.
     */
    public List<String> allMobiles;
    private String name;
    private int userId;
    private String userType;
    private String avatar;
    private String completePercent;

    //性别 1 男2 女
    public String sexIcon;

    public String houseCode;

    public int getHouseInfoId() {
        return houseInfoId;
    }

    public void setHouseInfoId(int houseInfoId) {
        this.houseInfoId = houseInfoId;
    }

    /**
     * Starts at 0 through its initializer. It is declared after the houseInfoId accessors, but it
     * is still set when the instance is created, like the other fields.
     */
    private int booleanIsAdd = 0;

    public int getBooleanIsAdd() {
        return booleanIsAdd;
    }

    public void setBooleanIsAdd(int booleanIsAdd) {
        this.booleanIsAdd = booleanIsAdd;
    }

    /**
     * Setters and getters are grouped separately, with setters first; each only stores or returns
     * the field.
     */
    public void setHouseholdId(int householdId) {
        this.householdId = householdId;
    }

    public void setMainContact(int mainContact) {
        this.mainContact = mainContact;
    }

    public void setCaStatus(int caStatus) {
        this.caStatus = caStatus;
    }

    public void setMixMobile(String mixMobile) {
        this.mixMobile = mixMobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setCompletePercent(String completePercent) {
        this.completePercent = completePercent;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setUserType(String userType) {
        this.userType = userType;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public int getHouseholdId() {
        return householdId;
    }

    public int getMainContact() {
        return mainContact;
    }

    public int getCaStatus() {
        return caStatus;
    }

    public String getMixMobile() {
        return mixMobile;
    }

    public String getMobile() {
        return mobile;
    }

    public String getName() {
        return name;
    }

    public String getCompletePercent() {
        return completePercent;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getUserType() {
        return userType;
    }

    public int getUserId() {
        return userId;
    }
}

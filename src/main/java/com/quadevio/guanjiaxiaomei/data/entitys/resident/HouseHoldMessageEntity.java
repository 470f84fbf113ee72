/*
 * Read model of one house: public zoneName and rank beside private house fields with getters only,
 * people counts, parking and car text, a list of households and a list of labels. The nested
 * HouseholdDTOSBean and LabelDTO follow the same split, with a few public fields and the rest
 * private behind getters. Nothing in these classes sets the private fields, so unset ints read 0
 * and references read null.
 */
package com.quadevio.guanjiaxiaomei.data.entitys.resident;

import java.util.List;

/**
 * 房屋信息: the house, its people counts, parking and cars, its households and its labels.
 */
public class HouseHoldMessageEntity {
    public String zoneName;
    /** 房屋等级 */
    public String rank;
    private String houseCode;
    private String area;
    private String buildingType;
    private String useType;
    private String houseKind;
    /**
     * personNum, oldNum and youngNum are separate ints; nothing here checks that the last two fit
     * within the first.
     */
    private int personNum;
    private int oldNum;
    private int youngNum;
    private String parking;
    private String carInfo;
    /**
     * The getter returns this list itself, which may be null.
     */
    private List<HouseholdDTOSBean> householdDTOS;
    private List<LabelDTO> labels;

    public String getHouseCode() {
        return houseCode;
    }

    public String getArea() {
        return area;
    }

    public String getBuildingType() {
        return buildingType;
    }

    public String getUseType() {
        return useType;
    }

    public String getHouseKind() {
        return houseKind;
    }

    public int getPersonNum() {
        return personNum;
    }

    public int getOldNum() {
        return oldNum;
    }

    public int getYoungNum() {
        return youngNum;
    }

    public String getParking() {
        return parking;
    }

    public String getCarInfo() {
        return carInfo;
    }

    public List<HouseholdDTOSBean> getHouseholdDTOS() {
        return householdDTOS;
    }

    public List<LabelDTO> getLabels() {
        return labels;
    }

    /** 住户 */
    public static class HouseholdDTOSBean {
        /**
         * sexIcon, houseCode and allMobiles are public and can be set directly, unlike the private
         * fields below.
         */
        public String sexIcon;
        public String houseCode;
        public List<String> allMobiles;
        private int householdId;
        private int houseInfoId;
        private int userId;
        private String name;
        private String avatar;
        private String completePercent;
        /** 1: 主联系人 */
        private int mainContact;
        private String userType;
        /**
         * One string, while allMobiles is a list; nothing in this class links the two.
         */
        private String mixMobile;
        /** 1: 已认证 */
        private int caStatus;

        public int getHouseholdId() {
            return householdId;
        }

        public int getHouseInfoId() {
            return houseInfoId;
        }

        public int getUserId() {
            return userId;
        }

        public String getName() {
            return name;
        }

        public String getAvatar() {
            return avatar;
        }

        public String getCompletePercent() {
            return completePercent;
        }

        public int getMainContact() {
            return mainContact;
        }

        public String getUserType() {
            return userType;
        }

        public String getMixMobile() {
            return mixMobile;
        }

        public int getCaStatus() {
            return caStatus;
        }
    }

    /** 房屋标签; hasAddTabBtn marks the add-tag button at the end of the list. */
    public static class LabelDTO {
        /**
         * Public and false by default; an entry used as the add button can leave groupType at 0
         * and labelName null.
         */
        public boolean hasAddTabBtn;
        /** 1: 蓝色 */
        private int groupType;
        private String labelName;

        public int getGroupType() {
            return groupType;
        }

        public String getLabelName() {
            return labelName;
        }
    }
}

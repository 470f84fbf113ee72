package com.quadevio.guanjiaxiaomei.data.entitys.resident;

import java.util.List;

/**
 * House approval form. userTypeEnum lists the allowed user types, e.g. id 1 业主, 2 租客, 3 有关系人.
 */
public class AppriveEntity {

//    "houseInfoId": 1111,
//            "houseCode": "单元名称",
//            "name": "张三",
//            "mobile": "11111",
//            "householdId": 111,
//            "userType": "house_user",
//            "userTypeEnum": [
//    {
//        "id": 3,
//            "value": "有关系人"
//    },
//    {
//        "id": 1,
//            "value": "业主"
//    },
//    {
//        "id": 2,
//            "value": "租客"
//    }
//    ]

    public String houseCode;
    public Integer houseInfoId;
    public String name;
    public String mobile;
    public List<EnumEntity> userTypeEnum;
    public String userType;
    public Integer userTypeId;

    //"households": [
    public List<HouseholdDTO> households;

    public static class EnumEntity {
        /**
         * Held as a byte, so ids must fit in -128..127.
         */
        public byte id;
        public String value;

    }

    /**
     * Household row; mixMobile is the masked form of mobile, e.g. 138****0000.
     */
    public static class HouseholdDTO {
        /**
         * caStatus : 1
         * householdId : 1000
         * mixMobile : 138****0000
         * name : 啊哈哈哈哈
         * userId : 1047
         * userType : house_user
         * avatar : 头像
         * completePercent : 50%
         * mobile : 13800000000
         */

        public int caStatus;
        public int householdId;
        public String mixMobile;
        public String name;
        public int userId;
        public String userType;
        public String avatar;
        public String completePercent;
        public String mobile;
        public List<String> allMobiles;
        public int booleanIsAdd;
        public int houseInfoId;
        //性别 1 男2 女
        public String sexIcon;
        public int mainContact;
        public String houseCode;

    }
}

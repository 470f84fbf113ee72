/*
 * Data for a house's main page: house details, business tabs and entries, utility bill tabs and
 * lines, shop and parking bills, and log tabs. Nested static classes describe the house detail,
 * one business entry and one household member. A fourth, generic item/text row is shared by every
 * tab and bill list.
 */
package com.quadevio.guanjiaxiaomei.data.entitys.resident;

import java.util.List;

public class MainHouseInfoEntity {

//    houseInfo:
    public HouseDetailDTO houseInfo;
//    bizTab":
    public List<ItemAndTextDTO> bizTab;
//    bizList:
    public List<HouseBizDTO> bizList;
//    billTab: 水电费
    public List<ItemAndTextDTO> billTab;
//    billList: 水电费的详细
    public List<ItemAndTextDTO> billList;

//    storeBillList: 商铺
    public List<ItemAndTextDTO> storeBillList;

//    parkingBillList: 车位
    public List<ItemAndTextDTO> parkingBillList;

//    logTab: 操作日志
    public List<ItemAndTextDTO> logTab;

    /**
     * householdDTOS lists the people in the house. personNum is held separately as a boxed Integer
     * and is not derived from that list here.
     */
    public static class HouseDetailDTO {
        public Integer houseInfoId;
        public String houseKind;
        public String area;
        public String houseFiled;
        public String useType;
        public String buildingType;


        public String houseCode;
        /**
         * labelNames is a plain list of label texts, separate from the label groups in
         * HouseHoldTagEntity.
         */
        public List<String> labelNames;
        public List<HouseholdDTO> householdDTOS;
        public String remarkName;
        public String remarkTime;
        public String remarkContent;
        public String remark;
        public Integer personNum;
        public String zoneName;
        public String rankIcon;
    }

    /**
     * bizType carries the machine key, such as service, while bizTypeText is the shown name.
     */
    public static class HouseBizDTO {
//        bizTypeText: "服务请求"
        public String bizTypeText;
//        handleTime: "03-07 12:10"
        public String handleTime;
//        lastProgressInfo: "2019-03-07 14:00：张三丰上传一项服务工单"
        public String lastProgressInfo;
//        bizType: "service"
        public String bizType;
//        bizId: 1
        public Integer bizId;
//        content: "阿道夫"
        public String content;
//        "images": []
        public List<String> images;
    }

    /**
     * Same shape as HouseHoldListEntity but with public fields; its int fields read 0 when unset.
     */
    public static class HouseholdDTO {
        public int booleanIsAdd;
        public int houseInfoId;
        public int householdId;
        public int mainContact;
        public int caStatus;
        public String mixMobile;
        public String mobile;
        public String name;
        public int userId;
        public String userType;
        public String avatar;
        public String completePercent;
        public String houseCode;
        public String sexIcon;
        public List<String> allMobiles;
    }

    /**
     * One type serves all six list fields of the outer class. Amount values are strings, so they
     * carry whatever formatting the sender adds and must be parsed before arithmetic.
     */
    public static class ItemAndTextDTO {
        public String item;
        public String text;
        public String bizType;
        public String icon;
        public String oweAmount;
        public String waitAmount;


        public String amount;
    }
}

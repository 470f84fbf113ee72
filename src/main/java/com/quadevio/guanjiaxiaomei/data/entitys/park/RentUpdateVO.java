package com.quadevio.guanjiaxiaomei.data.entitys.park;

import java.util.List;

/**
 * Payload for a rental update; rentType is a string code.
 */
public class RentUpdateVO {
    /**
     * contactMobile	String
     * 联系人手机号码
     * rentTime	String
     * 租赁时间
     * rentRemark	String
     * 租赁备注信息
     * images	Array[String]
     * -
     * rentStartTime	String
     * 起租日期
     * contact	String
     * 联系人
     * parkingName	String
     * 车位名称
     * rentType	String
     * 租赁类型{0=短期，1=长租}
     * houseCode	String
     * 房屋编码
     * houseInfoId	int
     * 房屋信息id
     */

    public String contactMobile;
    public String rentTime;
    public String rentRemark;
    public List<String> images;
    public String rentStartTime;
    public String contact;
    public String parkingName;
    public String rentType;
    public String houseCode;
    public int houseInfoId;
}

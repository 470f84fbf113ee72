package com.quadevio.guanjiaxiaomei.data.entitys.park;

import com.quadevio.guanjiaxiaomei.data.entitys.KvVO;

import java.io.Serializable;
import java.util.List;

/**
 * Result of a parking registration.
 */
public class ParkSuccessVO implements Serializable {

    /**
     * houseCode	String
     * 房屋编号
     * images	Array[String]
     * 图片id
     * remark	String
     * 备注
     * id	int
     * 车位信息id
     * houseInfoId	int
     * 房屋id
     * parkName	String
     * 小区名称
     * params	Array[KvVo]
     * 键值对
     * parkingId	int
     * 车位id
     */

    public String houseCode;
    public List<String> images;
    public String remark;
    public int id;
    public int houseInfoId;
    public String parkName;
    public List<KvVO> params;
    public int parkingId;
}

package com.quadevio.guanjiaxiaomei.data.entitys.park;

import com.quadevio.guanjiaxiaomei.data.entitys.KvVO;

import java.util.List;

/**
 * Transfer registration info with its payment items.
 */
public class TransRegInfoVO {

    /**
     * houseCode	String
     * 房屋编号
     * payList	Array[PayObject]
     * -
     * params	Array[KvVo]
     * 键值对
     * houseInfoId	int
     * 房屋id
     */

    /**
     * amount	float
     * 金额
     */
    public static class TransInfo {
        public String productTypeName;
        public float amount;
    }

    public String houseCode;
    public List<TransInfo> payList;
    public List<KvVO> params;
    public int houseInfoId;
}

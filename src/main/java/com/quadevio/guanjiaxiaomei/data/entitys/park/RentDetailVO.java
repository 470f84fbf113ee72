package com.quadevio.guanjiaxiaomei.data.entitys.park;

import com.quadevio.guanjiaxiaomei.data.entitys.KvVO;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Rental detail. params is a list of groups, each group a list of key-value pairs.
 */
public class RentDetailVO implements Serializable {
    /**
     * canModify	int
     * 可否编辑
     * images	Array[String]
     * 图片路径
     * params	Array[KvVo]
     * -
     * canDelete	int
     * 可否删除
     * lastOperator	String
     * 最后处理人
     */

    public int canModify;
    public ArrayList<String> images;
    public ArrayList<ArrayList<KvVO>> params;
    public int canDelete;
    public String lastOperator;
}

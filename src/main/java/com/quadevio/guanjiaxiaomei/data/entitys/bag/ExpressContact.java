/*
 * Groups a house's name and id with its lists of owner names and owner mobile numbers.
 */
package com.quadevio.guanjiaxiaomei.data.entitys.bag;

import java.util.List;

public class ExpressContact {
    public String houseName;
    public int houseInfoId;
    public List<String> names; //业主姓名
    public List<String> mobiles;//业主电话
}

package com.quadevio.guanjiaxiaomei.data.entitys.bag;

import com.quadevio.guanjiaxiaomei.data.entitys.house.HouseInfoVo;

import java.util.List;

/**
 * A house and its parcels. houseInfoId links parcels to the house, or to the user when absent.
 */
public class BagListVO {
    public int  haSignedExpress;//: 是:否已经有签收过的快递 1 是 0 否
    public HouseInfoVo houseInfo;//: 如果存在具体一个房子
    public int hasInstall;    //找房页面显示的就是有
    public List<BagVO> expressList;// ： 某个房子下的快递列表
    public int    houseInfoId;//: 是: int :房子的ID 有则快递信息关联到房子无则关联用户信息
}

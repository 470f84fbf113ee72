/*
 * A type and id pair marking one home item.
 */
package com.quadevio.guanjiaxiaomei.data.entitys.home;

/**
 * 功能描述：首页返回数据，需要把部分数据作为离线数据缓存到数据库中
 */

public class MainCache  {
    public String type;
    public int id;

}

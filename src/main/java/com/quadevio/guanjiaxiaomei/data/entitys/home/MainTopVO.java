/*
 * Serializable header data for the main list: banner images and the cockpit summary.
 */
package com.quadevio.guanjiaxiaomei.data.entitys.home;

import java.io.Serializable;
import java.util.List;

/**
 * MainActivity的listView的头部的数据的vo对象
 */
public class MainTopVO implements Serializable {
    /**
     * 董事长寄语等图片
     */
    public List<BannerVO> bannsers;
    public DayControlVO mDayControlVO;

    public MainTopVO(){
    }
    /**
     * The cockpit summary comes first and the banners second, the reverse of field order.
     */
    public MainTopVO(DayControlVO dcs,List<BannerVO> bannser){
        this.bannsers = bannser;
        this.mDayControlVO = dcs;
    }

    /**
     * Static nested, so MainDataVO reuses it for its banners.
     */
    public static class BannerVO implements Serializable{
        public String image;
        public String url;
        public int id;
        public String title;
    }
}

/*
 * Serializable cockpit summary: title, totals, a data URL, a visibility flag, and a count entry
 * per item.
 */
package com.quadevio.guanjiaxiaomei.data.entitys.home;

import java.io.Serializable;
import java.util.List;

public class DayControlVO implements Serializable {
    public String title;
    public String total;
    //新接的个数
    public String unfinished;
    //这个是获取驾驶舱数据的网络地址
    public String dayControlStandsUrl;
    public List<DayControl> dayControlStands;
    public boolean isShow;

    /**
     * Static nested, so it serializes without an outer instance; type is a boxed Integer and can
     * be null.
     */
    public static class DayControl implements Serializable{
        //文字
        public String text;
        //总共数量
        public String total;
        public String unfinished;
        public Integer type;
    }
}

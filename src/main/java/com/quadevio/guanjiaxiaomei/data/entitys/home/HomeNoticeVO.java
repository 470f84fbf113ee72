/*
 * One home notice summary: id, content, date and title.
 */
package com.quadevio.guanjiaxiaomei.data.entitys.home;

public class HomeNoticeVO {
    //按照这个跳向公告详情页面
    public int id;
    public String content;
    public String date;
    public String title;
}

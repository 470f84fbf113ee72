/*
 * One remark: the author's avatar and name, a time text, the content, and an attached image list.
 */
package com.quadevio.guanjiaxiaomei.data.entitys.resident;

import java.util.List;

public class RemarkEntity {

    /**
     * 头像
     * name : 和尚
     * time : 02-06 15:55
     * content : 3333
     * images :
     */

    public String avatar;
    public String name;
    public String time;
    public String content;
    public List<String> images;
}

/*
 * Holds one entry of the sensed-data home list: title, type, stick and status flags, source item,
 * author, counts and images. The getters return "" when StringUtils.isEmpty reports a value as
 * empty, and images are serialized with GsonUtils.
 */
package com.quadevio.guanjiaxiaomei.data.entitys.guard;

import com.quadevio.guanjiaxiaomei.util.GsonUtils;
import com.quadevio.guanjiaxiaomei.util.StringUtils;

import java.util.List;

/**
 * 感知数据首页item实体
 */
public class GuardHomeVO {
    //数据的id
    public int id;
    //标题
    public String title;
    //类型，10正常数据、20投票
    public int type;
    //是否置顶，0未置顶，1置顶
    public String isStick;
    //状态,10处理中，20已冻结
    public String status;
    //来自什么地方，比如指定的任务等等
    public String fromItem;
    //来源的id
    public int fromItemId;
    //数据的内容
    public String content;
    //用户的姓名
    public String name;
    public String avatar;
    //团队的名字
    public String nick;
    //发布时间
    public String publishDate;
    //评论的次数
    public String commentCount;
    //被浏览的次数
    public String browseCount;
    //热点的次数
    public int hotCount;
    //要显示的图片
    public List<String> imgs;

    public String getName() {
        return StringUtils.isEmpty(name) ? "" : name;
    }

    /**
     * Flags stay as strings such as "0"/"1", or "10"/"20" for status. This only swaps an empty
     * value for "" and does no parsing.
     */
    public String getStick() {
        return StringUtils.isEmpty(isStick) ? "" : isStick;
    };

    public String getStatus() {
        return StringUtils.isEmpty(status) ? "" : status;
    };

    /**
     * A null or empty image list gives ""; any other list gives the JSON text from
     * GsonUtils.toJson.
     */
    public String getImgJson() {
        return imgs == null || imgs.size() == 0 ? "" : GsonUtils.toJson(imgs);
    }
}

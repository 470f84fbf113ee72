/*
 * Holds one comment with author and reply names, date, images, the related task or item, and flags
 * kept as "0"/"1" strings. The getters swap text that StringUtils.isEmpty reports as empty for "",
 * choose one task label, and serialize the images with GsonUtils.
 */
package com.quadevio.guanjiaxiaomei.data.entitys.guard;

import com.quadevio.guanjiaxiaomei.util.GsonUtils;
import com.quadevio.guanjiaxiaomei.util.StringUtils;

import java.util.List;

public class GuardCommVO {
    public String avatar;
    public String date;
    //评论的内容
    public String content;
    //评论的id
    public int commentId;
    //评论的私人用户姓名
    public String nick;
    //评论的服务团队的姓名
    public String name;
    //被回复的服务团队的姓名
    public String replyName;
    //被回复私人用户的姓名
    public String replyNick;
    //被评论的id
    public int replyId;
    //评论的图片
    public List<String> imgs;
    //近期执行过或执行中的类型
    public String taskType;
    public String taskName;
    //近期执行过或执行中的任务
    public String itemName;
    public int itemId;
    public int taskId;
    //是否标为特别关注，0未标记，1标记
    public String isSpecial;
    //是否置顶，0未标记，1标记
    public String isStick;
    //是否隐藏或删除,0未隐藏，1隐藏.0为未删除，1为删除
    public String isHandle;

    /**
     * Reads nick, not the name field; gives "" when nick is empty.
     */
    public String getName() {
        return StringUtils.isEmpty(nick) ? "" : nick;
    }

    public String getDate() {
        return StringUtils.isEmpty(date) ? "" : date;
    }

    public String getContent() {
        return StringUtils.isEmpty(content) ? "" : content;
    }

    /**
     * Prefers taskName and falls back to itemName. Both empty gives "", only itemName empty gives
     * taskName, only taskName empty gives itemName, and both set gives taskName.
     */
    public String getTaskName() {
        return (StringUtils.isEmpty(itemName) && StringUtils.isEmpty(taskName)) ? ""
                : (StringUtils.isEmpty(itemName) ? taskName
                : (StringUtils.isEmpty(taskName) ? itemName : taskName));
    }

    /**
     * An empty list also gives "" rather than serialized JSON.
     */
    public String getImgJson() {
        return imgs == null || imgs.size() == 0 ? "" : GsonUtils.toJson(imgs);
    }
}

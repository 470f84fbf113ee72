/*
 * Holds a vote's id, title, type and status, plus each option's id, title, share and count, the
 * last two kept as text.
 */
package com.quadevio.guanjiaxiaomei.data.entitys.guard;

import java.util.List;

/**
 * 投票内容实体
 */

public class VoteVO {
    //投票id
    public int voteId;
    //投票的标题
    public String title;
    //投票类型，单选还是多选
    public String type;
    //投票的状态。如：已经结束了等等
    public String status;
    //投票选择的选项的列表
    public List<OptionVO> options;

    public  class OptionVO{
        //该投票的选中的key的值
        public int optionId;
        //该投票的值
        public String title;
        //投票百分比
        public String voteRate;
        //投票人数
        public String voteCount;
    }
}

/*
 * Adds vote details and a hide/delete flag to a home list entry.
 */
package com.quadevio.guanjiaxiaomei.data.entitys.guard;

public class GuardDetailVO extends GuardHomeVO{
    //投票信息
    public VoteVO protectVoteDTO;
    //是否隐藏或删除,0未隐藏，1隐藏.0为未删除，1为删除
    public String isHandle;


}

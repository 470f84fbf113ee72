package com.quadevio.guanjiaxiaomei.data.entitys.push;

/**
 * Extra payload of a push. nextStepType picks the action: 1 enter, 2 exit, 3 notice, 4 audit, 5
 * lottery.
 */
public class PushExtra {
    public int nextStepType; //1-进入 2-退出 3- 公告 4-审核 5-抽奖
    public String detailType;//requestAudit 5种字符串

    public int targetZoneId;
    public String targetZoneName;

}

/*
 * Flat record of one patrol log entry: record id, user text, avatar, start and end times, numeric
 * status with its display name, and route name.
 */
package com.quadevio.guanjiaxiaomei.data.entitys.patrol;

public class PatrolRecordVO {
    public int id;//打卡记录Id
    public String userInfo;
    public String unNormalType;//不正常：上一次的描述
   //正常：上一次的描述 +开始时间和结束时间
    public String avatarUrl;
    public String startTime;
    public String endTime;
    public String statusName;
    public String patrolRouteName;//巡更线路名称
    public int status;
}

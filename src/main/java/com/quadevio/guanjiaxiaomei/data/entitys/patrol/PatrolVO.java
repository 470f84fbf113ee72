/*
 * Patrol state for the current user: log id, status, start and end times, route name, user id,
 * step count, plus the buttons and points to show.
 */
package com.quadevio.guanjiaxiaomei.data.entitys.patrol;

import java.util.List;

/**
 * 描述 角落点位数据
 */

public class PatrolVO {
    public String zoneCoordinate;
    public int patrolLogId;
    public int status; //(1-开始，2-结束)
    public String startTime;
    public String endTime;
    public String patrolRouteName; //(巡更线路名称)
    public int userId; //当前用户Id
    public int stepCount;//步数
    public List<PatrolBtnVO> buttons;
    public List<PatrolPointVO> patrolPoints;
}

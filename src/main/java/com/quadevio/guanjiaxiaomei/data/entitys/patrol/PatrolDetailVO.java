/*
 * Groups one patrol log with its points, zone coordinates, user id and step count.
 */
package com.quadevio.guanjiaxiaomei.data.entitys.patrol;

import java.util.List;

public class PatrolDetailVO {
    public String zoneCoordinate;
    public PatrolRecordVO patrolLog;
    public List<PatrolPointVO> patrolPoints;
    public int userId;
    public int stepCount;//步数
}

/*
 * Serializable snapshot of one patrol run. It holds the log id, zone coordinates, route name,
 * start and stop flags, the points whose state needs updating, and the buttons.
 */
package com.quadevio.guanjiaxiaomei.data.entitys.patrol;

import java.io.Serializable;
import java.util.List;

public class PatrolCacheVO implements Serializable{

    public int patrolLogId;
    public String zoneCoordinate;
    public String lineName;
    public int isStartPatrol;
    public int isStopPatrol;
    public List<PatrolPointVO> mPointDatas;// 需要更新情况的节点集合
    public List<PatrolBtnVO> buttons;

}

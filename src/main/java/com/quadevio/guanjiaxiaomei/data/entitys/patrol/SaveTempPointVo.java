/*
 * Holds one patrol point check: the point id, a time string and a normal/abnormal flag. The
 * constructor boxes its int arguments into the Integer fields.
 */
package com.quadevio.guanjiaxiaomei.data.entitys.patrol;

public class SaveTempPointVo{
    public Integer patrolPointId;
    public String time;
    public Integer isUnNormal;//1为非正常 2为正常

    public SaveTempPointVo(int patrolPointId, String time, int isUnNormal) {
        this.patrolPointId = patrolPointId;
        this.time = time;
        this.isUnNormal = isUnNormal;
    }
}

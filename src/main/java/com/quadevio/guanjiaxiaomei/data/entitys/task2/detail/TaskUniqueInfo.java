/*
 * Serializable per-type block of a task detail. It holds a title, a type string, equipment and
 * repair identifier strings, nullable post-thing, return-visit and canModify values, follow
 * category ids, blade labels and an equipment type. The nested Type interface holds six string
 * constants, each equal to its own name, for the values of type.
 */
package com.quadevio.guanjiaxiaomei.data.entitys.task2.detail;

import com.quadevio.guanjiaxiaomei.data.entitys.task2.TaskBlade;

import java.io.Serializable;
import java.util.List;

public class TaskUniqueInfo implements Serializable {
    public String title;
    public String type;
    public String equipmentIds;
    public String repairNum;
    public Integer postThingId;
    public Integer returnVisitId;
    public List<Integer> followCategoryIds;
    public Integer canModify;
    public List<TaskBlade> bladeList;
    /**
     * 设备类型 比如电梯
     */
    public String equipmentType;
    /*********type类型**********************/
    public interface Type {
        String EQUIPMENT_MAINTAIN = "EQUIPMENT_MAINTAIN";
        String PLAN_INFO = "PLAN_INFO";
        String RETURN_VISIT_INFO = "RETURN_VISIT_INFO";
        String REPAIR_ORDER = "REPAIR_ORDER";
        String RP = "RP";
        String POST_THING_TASK = "POST_THING_TASK";
    }

}

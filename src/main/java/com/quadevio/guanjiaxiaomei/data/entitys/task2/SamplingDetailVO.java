/*
 * Serializable record of one task's detail: creator title and avatar, id, images, contact number,
 * content and standard text, times and status kept as strings, int flags, and a list of
 * TaskDetailProcessVO log entries.
 */
package com.quadevio.guanjiaxiaomei.data.entitys.task2;

import java.io.Serializable;
import java.util.List;

public class SamplingDetailVO implements Serializable {

    public String taskUserTitle;
    public String taskUserAvatar;
    public int taskId;
    public List<String> taskImages;
    public String contactNumber;
    public String taskContent;
    public String taskStandard;
    public String taskCreatedTime;
    public String taskStatusName;
    public String taskType;
    public int ownerHouseInfoId;
    public String taskOverdueTime;
    public int isDone;
    public int isShowCommonButton;
    public int evaluateLevel;

    /**
     * TaskDetailProcessVO is Serializable as well, so this nested list does not stop the outer
     * object from being serialized.
     */
    public List<TaskDetailProcessVO> taskMsg;

}

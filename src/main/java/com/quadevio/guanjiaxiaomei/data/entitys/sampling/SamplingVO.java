/*
 * One sampling task with its content. The isDone and evaluateLevel fields are ints, and the doTask
 * fields record who did the task, when, its status and its images.
 */
package com.quadevio.guanjiaxiaomei.data.entitys.sampling;

import java.util.List;

public class SamplingVO {
    public int taskId;
    public String taskContent;
    public String samplingInfo;

    public int isDone;
    public int evaluateLevel;

    public int doTaskId;
    public String doTaskUserTitle;
    public String doTaskUserAvatar;
    public String doTaskModifiedTime;
    public String doTaskStatusName;                 //状态
    public List<String> doTaskImages;


}

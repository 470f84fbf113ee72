/*
 * Serializable detail of one rectification task. It holds the content and standard text, the
 * follow and finish conditions, assignee and current user info, urgency and edit flags, the
 * deadline, images, status, category names and a button visibility code. It also holds the
 * followed category ids and the process messages as TaskDetailProcessVO.
 */
package com.quadevio.guanjiaxiaomei.data.entitys.plan;

import com.quadevio.guanjiaxiaomei.data.entitys.task2.TaskDetailProcessVO;

import java.io.Serializable;
import java.util.List;

/**
 * 整改任务明细
 */
public class RectifyDetailVO implements Serializable{

//            "followCondition": "发送手机短信/APP",
    public String followCondition;
//            "finishCondition": "拍照/视频/业务接单",
    public String finishCondition;
    public String taskUserTitle;
//            "taskContent": "客服人员未按照要求佩戴工牌",
    public String taskContent;
//            "isEmergent": 2,
    public int isEmergent;
//            "taskStandard": "客户人员必须佩戴工牌",
    public String taskStandard;
//            "taskUserAvatar": "http://image.baidu.com/",
    public String taskUserAvatar;
//            "canModify": 2,
    public int canModify;
//            "taskOverdueTime": "2019-04-24 14:00:00"
    public String taskOverdueTime;
//            "taskImages": [
    public List<String> taskImages;

    /**
     * Boxed Integer, so it stays null until set, unlike int fields such as isEmergent and
     * canModify, which read 0.
     */
    public Integer taskId;
//            "taskStatusName": "进行中",
    public String taskStatusName;
//            "currentUserId": 146,
    public Integer currentUserId;
//            "categoryNames": "静态(XXX),静态(XXX),静态(XXX)",
    public String categoryNames;
//            "taskType": "整改任务",
    public String taskType;
//            "isShowButton": 0, //0:正常显示按钮，1：全部屏蔽，2-屏蔽整改领取（是否显示整改领取） 2-屏蔽完成整改
    public Integer isShowButton;
    public String currentUserName;
//            "followCategoryIds": [
    public List<Integer> followCategoryIds;

    /**
     * Plain int, so it reads 0 until assigned.
     */
    public int isStart;
//         "taskMsg": []   过程信息
    public List<TaskDetailProcessVO>  taskMsg;

    /**
     * Kept as a string, as are taskOverdueTime and the other times; callers parse it themselves if
     * they need a date.
     */
    public String taskCreatedTime;
}

package com.quadevio.guanjiaxiaomei.data.entitys.plan;

/**
 * 整改任务信息
 */
public class RectifyVO {

    public int launchTaskId;
//            "time": "今天 12:43",
    public String time;
//            "isEmergent": 2, 1是紧急 2是不紧急
    public int isEmergent;
//            "content": "客服人员未按照要求佩戴工牌",
    public String content;
    public String personInfo;
//            "status": "待完成整改",
    public String status;
//            "avatar":"任务类型图标"
    public String avatar;
}

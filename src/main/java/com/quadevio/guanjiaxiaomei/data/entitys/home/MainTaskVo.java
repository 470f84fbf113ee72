package com.quadevio.guanjiaxiaomei.data.entitys.home;

import java.io.Serializable;

/**
 * 首页今日工作的一条任务; cached in the local database (MainTaskVoDao).
 */
public class MainTaskVo implements Serializable {
    /*自增长主键id*/
    public Long autoId;
    public int id;
    /** 任务类型, e.g. TASK, COMPLAIN, EMPTY_TASK */
    public String type;
    public String cacheKey;
    public String content;
    public String source;
    public String completionTime;
    public String labelName;
    /** 客户咨询的业主信息 */
    public Advisory extra;
}

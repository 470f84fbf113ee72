/*
 * Holds a work log entry keyed by transformWorkLogId. It describes two people, one and second,
 * each by id, avatar, job title and name. It also holds exeUserName, a time string and an int
 * isShowCancelButton flag.
 */
package com.quadevio.guanjiaxiaomei.data.entitys.task2;

public class WorkHistoryVO {
    public String exeUserName;
    public int transformWorkLogId;
    public String transformWorkTime;
    public int personOneId;
    public String personOneAvatar;
    public String personOneJobTitleName;
    public String personOneName;
    public int personSecondId;
    public String personSecondAvatar;
    public String personSecondJobTitleName;
    public String personSecondName;
    public int isShowCancelButton;
}

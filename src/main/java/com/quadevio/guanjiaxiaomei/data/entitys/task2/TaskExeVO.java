/*
 * Serializable executor record with avatar, category id and name, user id and name, job title id
 * and name, and an int isDone. ReturnDetailVo, TaskItemVO and DetailTopVO all reuse it in their
 * executor lists.
 */
package com.quadevio.guanjiaxiaomei.data.entitys.task2;

import java.io.Serializable;

public class TaskExeVO implements Serializable {
    public String avatarUrl;
    public int categoryId;
    public String categoryName;
    public int isDone;
    public int userId;
    public int userJobTitleId;
    public String userJobTitleName;
    public String userName;
}

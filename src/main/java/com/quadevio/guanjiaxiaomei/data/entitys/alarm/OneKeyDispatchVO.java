/*
 * Carries a temporary task id with one string of user ids.
 */
package com.quadevio.guanjiaxiaomei.data.entitys.alarm;

public class OneKeyDispatchVO {
    public Integer      tempTaskId;
    public String      userIds;

}

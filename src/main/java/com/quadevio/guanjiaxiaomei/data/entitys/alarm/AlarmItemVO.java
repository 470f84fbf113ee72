/*
 * Carries a temporary task id with its content, ids and names.
 */
package com.quadevio.guanjiaxiaomei.data.entitys.alarm;

public class AlarmItemVO {
    public Integer      tempTaskId;
    public String   content;
    public String  ids;
    public String  names;
}

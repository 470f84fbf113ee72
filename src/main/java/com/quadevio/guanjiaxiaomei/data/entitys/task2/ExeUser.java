/*
 * Flat user record with nullable categoryId and userId, an int isDone, tagId, text and value
 * fields, and a hasShowLine view flag that starts false.
 */
package com.quadevio.guanjiaxiaomei.data.entitys.task2;

public class ExeUser {
    public Integer categoryId;
    public String categoryName;
    public String avatarUrl;
    public String userName;
    public Integer userId;
    public int isDone;
    public int tagId;
    public String text;
    public String value;
    public boolean hasShowLine = false;
}

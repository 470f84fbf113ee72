/*
 * Holds an evaluation: a star count, content and type strings, an int evaluate value, a hasDeclare
 * flag, and like and not-like counts.
 */
package com.quadevio.guanjiaxiaomei.data.entitys.task2.detail;

public class WorkEvaluateDTO {
    public int star;
    public String content;
    public String type;
    public int evaluate;
    public boolean hasDeclare;
    public int likeCount;
    public int notLikeCount;
}

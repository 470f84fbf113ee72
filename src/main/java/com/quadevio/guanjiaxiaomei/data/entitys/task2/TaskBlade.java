/*
 * Label data: a background colour string, a text, and a nullable Integer score.
 */
package com.quadevio.guanjiaxiaomei.data.entitys.task2;

public class TaskBlade {
    public String backgroundColor;

    public String text;

    public Integer score;
}

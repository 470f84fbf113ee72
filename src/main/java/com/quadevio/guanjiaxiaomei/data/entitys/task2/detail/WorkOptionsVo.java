/*
 * One option entry: a nullable Integer menuType, a text and an image string.
 */
package com.quadevio.guanjiaxiaomei.data.entitys.task2.detail;

public class WorkOptionsVo {
    public Integer menuType;
    public String text;
    public String imageUrl;
}

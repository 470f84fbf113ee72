package com.quadevio.guanjiaxiaomei.data.entitys.task2.detail;

/**
 * Icon and text for one line of happen info.
 */
public class HappenInfoDTO {
    public String icon;
    public String content;
}

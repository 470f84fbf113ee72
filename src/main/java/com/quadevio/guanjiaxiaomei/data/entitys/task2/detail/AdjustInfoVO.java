/*
 * Holds lists of info text and image strings, with a creation time kept as a string.
 */
package com.quadevio.guanjiaxiaomei.data.entitys.task2.detail;

import java.util.List;

/**
 * 调整内容
 */
public class AdjustInfoVO {
    public List<String> infoList;
    public List<String> imageList;
    public String createTime;
}

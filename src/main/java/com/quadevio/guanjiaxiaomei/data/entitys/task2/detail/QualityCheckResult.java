/*
 * Holds a star count with its image string, an int isOk value, text content and image strings.
 */
package com.quadevio.guanjiaxiaomei.data.entitys.task2.detail;

import java.util.List;

/**
 * 服务评价
 */
public class QualityCheckResult {
    public String starImage;
    public int star;
    public int isOk;
    public String content;
    public List<String> images;
}

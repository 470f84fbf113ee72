/*
 * Serializable pair of an icon string and content text.
 */
package com.quadevio.guanjiaxiaomei.data.entitys.task2.detail;

import java.io.Serializable;

public class HappenInfoDTO implements Serializable {
    public String icon;
    public String content;
}

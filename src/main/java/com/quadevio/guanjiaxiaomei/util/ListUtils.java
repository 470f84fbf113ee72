/*
 * Rotates the tail of a list in place by one step.
 */
package com.quadevio.guanjiaxiaomei.util;

import java.util.Collections;
import java.util.List;

/**
 * 列表位移（拖动排序用）
 */
public class ListUtils {

    private ListUtils() {
    }

    /**
     * 从 start 起整体右移一位，最后一个移到 start
     */
    public static <T> void rightStepList(int start, List<T> list) {
        // For example, [a,b,c,d] with start 1 becomes [a,d,b,c]. A start equal to the size does
        // nothing, and a larger start throws.
        Collections.rotate(list.subList(start, list.size()), 1);
    }

    /**
     * 从 start 起整体左移一位，start 处的移到最后
     */
    public static <T> void leftStepList(int start, List<T> list) {
        // For example, [a,b,c,d] with start 1 becomes [a,c,d,b].
        Collections.rotate(list.subList(start, list.size()), -1);
    }
}

/*
 * Holds a single integer bizId as a plain public-field data holder, defaulting to 0.
 */
package com.quadevio.guanjiaxiaomei.data.entitys.task2;

public class BizId {
    public int bizId;
}

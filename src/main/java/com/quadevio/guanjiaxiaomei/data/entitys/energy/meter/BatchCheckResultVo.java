/*
 * Batch check result: a text plus the nullable Integers hasNoWrite and hasUnNormal.
 */
package com.quadevio.guanjiaxiaomei.data.entitys.energy.meter;

public class BatchCheckResultVo {
    public String text;
    public Integer hasNoWrite;
    public Integer hasUnNormal;
}

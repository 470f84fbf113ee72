package com.quadevio.guanjiaxiaomei.data.entitys.task2.detail;

/**
 * quoteBizId defaults to 0 when absent.
 */
public class QuoteContentDTO {
    public String quoteKind;
    public String quoteKindText;
    public String content;
    public int quoteBizId;
}

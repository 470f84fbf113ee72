/*
 * Serializable record of a quote kind code and its label, the quoted content, and an integer
 * quoteBizId.
 */
package com.quadevio.guanjiaxiaomei.data.entitys.task2.detail;

import java.io.Serializable;

public class QuoteContentDTO implements Serializable {
    public String quoteKind;
    public String quoteKindText;
    public String content;
    public int quoteBizId;
}

package com.quadevio.guanjiaxiaomei.data.entitys;

import java.io.Serializable;
import java.util.List;

/**
 * A key/value row of a detail list; the flags mark a section title, the remark row (with images)
 * and the operator row.
 */
public class KvVO implements Serializable {
    public String text;
    public String value;
    public boolean hasTitle;
    public boolean hasRemark;
    public boolean hasOperator;
    /**
     * The images shown with the remark row. This is null when the answer has none.
     */
    public List<String> images;
}

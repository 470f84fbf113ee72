/*
 * Serializable holder for one check item: an int id, its text and a checked value.
 */
package com.quadevio.guanjiaxiaomei.data.entitys.task2;

import java.io.Serializable;

public class CheckItemVO implements Serializable {
    public int checkItemId;
    public String checkItemText;

    /**
     * A boxed Integer, so checked can be null, unlike the primitive checkItemId.
     */
    public Integer checked;
}

/*
 * Serializable pair of doTaskImageList image strings and doTaskContent text.
 */
package com.quadevio.guanjiaxiaomei.data.entitys.task2.detail;

import java.io.Serializable;
import java.util.List;

public class TaskDetailExtra implements Serializable {
    public List<String> doTaskImageList;
    public String doTaskContent;
}

/*
 * Serializable entry with a message, a type, a creation time kept as a string, and a list of image
 * strings.
 */
package com.quadevio.guanjiaxiaomei.data.entitys.task2;

import java.io.Serializable;
import java.util.List;

public class TaskDetailProcessVO implements Serializable {
    public String msg;
    public String type;
    public String createdTime;
    public List<String> images;
}

/*
 * One entry with a subEnterId, a name, and a status given both as a code and as a display name.
 */
package com.quadevio.guanjiaxiaomei.data.entitys.store;

public class TableReadVO {
    public int subEnterId;
    public String subEnterStatus;
    public String name;
    public String subEnterStatusName;
}

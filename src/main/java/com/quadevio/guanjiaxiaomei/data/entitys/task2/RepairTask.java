/*
 * Holds one entry with an int code, id and sortNum and with description, icon, title and url
 * strings. It can be built empty and filled through its public fields, or filled at once by the
 * seven-argument constructor.
 */
package com.quadevio.guanjiaxiaomei.data.entitys.task2;

public class RepairTask {
    public int code;
    public int id;
    public int sortNum;
    public String description;
    public String icon;
    public String title;
    public String url;

    public RepairTask() {
    }

    /**
     * Assigns every argument to the field of the same name with no checks; the no-argument
     * constructor above leaves the ints at 0 and the strings null.
     */
    public RepairTask(int code, int id, int sortNum, String description, String icon, String title, String url) {
        this.code = code;
        this.id = id;
        this.sortNum = sortNum;
        this.description = description;
        this.icon = icon;
        this.title = title;
        this.url = url;
    }
}

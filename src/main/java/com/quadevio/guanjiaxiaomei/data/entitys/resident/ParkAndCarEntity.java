/*
 * Bean for one parking space or car of a household: an int id, defaulting to 0, and its display
 * text.
 */
package com.quadevio.guanjiaxiaomei.data.entitys.resident;

/**
 * 车位或车辆 of a household: its id and text.
 */
public class ParkAndCarEntity {
    private int id;
    private String content;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}

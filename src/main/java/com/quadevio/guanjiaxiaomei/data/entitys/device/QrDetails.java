/*
 * Getters only; nothing in this class sets id or title, so both may read null.
 */
package com.quadevio.guanjiaxiaomei.data.entitys.device;

/**
 * 二维码 details: its title.
 */
public class QrDetails {
    private Integer id;
    private String title;

    public Integer getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }
}

/*
 * Read-only record of one parking payment. The amount and the date are stored as strings rather
 * than as numbers or dates.
 */
package com.quadevio.guanjiaxiaomei.ui.brake.model;

/**
 * 车位收费记录项
 */
public class ParkRecordItemBean {
    private Integer id;
    private String title;//地址
    private String money;//金额
    private String day;//日期
    private String payWayNameIcon;//支付方式图标

    public Integer getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getMoney() {
        return money;
    }

    public String getDay() {
        return day;
    }

    public String getPayWayNameIcon() {
        return payWayNameIcon;
    }
}

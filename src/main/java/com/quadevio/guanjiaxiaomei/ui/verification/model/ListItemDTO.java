package com.quadevio.guanjiaxiaomei.ui.verification.model;

/**
 * 核销订单的一行信息: 名称和值, 如 订单编号 / 下单时间 / 核销状态
 */
public class ListItemDTO {

    /**
     * Either value may be null, and the getters return it as is.
     */
    private String name;
    private String value;

    public String getName() {
        return name;
    }

    public String getValue() {
        return value;
    }
}

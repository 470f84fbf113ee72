/*
 * Holds the image, name, description and paid amount of the marketing item tied to a verification
 * order, exposed through read-only getters.
 */
package com.quadevio.guanjiaxiaomei.ui.verification.model;

/**
 * 核销订单对应的营销活动(商品)信息
 */
public class MarketingActivityInfoDTO {

    private String image;
    private String name;
    private String info;
    private String payAmount;

    public String getImage() {
        return image;
    }

    public String getName() {
        return name;
    }

    public String getInfo() {
        return info;
    }

    public String getPayAmount() {
        return payAmount;
    }
}

/*
 * One payment-history entry: title, money, image, id, pay way with its icon, paid name, info icons
 * and day, with isTitle starting false.
 */
package com.quadevio.guanjiaxiaomei.data.entitys.charge;

import java.util.List;

public class HistoryCharge {

    public String title;

    public String money;

    public String img;

    public int id;

    public String payWayName;

    public String payWayNameIcon;//支付来源图标

    public String paymentPaidName;//根据产品转换成对应的描述

    public List<String> infoIcon;//列表上得标

    public String day;

    public boolean isTitle = false;
}

package com.quadevio.guanjiaxiaomei.ui.charge.charge.mvp.view;

import com.quadevio.guanjiaxiaomei.data.entitys.charge.PayTypeVO;

/***
 * 收钱
 */
public interface ChoosePayView extends ChargeWayView {
    //获取对应的按钮类型
    void getChargeType(PayTypeVO payTypes);
}

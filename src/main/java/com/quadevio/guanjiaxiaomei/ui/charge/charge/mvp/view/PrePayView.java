package com.quadevio.guanjiaxiaomei.ui.charge.charge.mvp.view;

/***
 * 预充值
 */
public interface PrePayView extends ChargeWayView {
}

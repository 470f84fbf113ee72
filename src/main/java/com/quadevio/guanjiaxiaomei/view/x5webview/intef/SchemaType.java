/*
 * Constant string keys for the H5 protocol. As interface fields they are implicitly public static
 * final, for example SchemaType.FEN_XIANG.
 */
package com.quadevio.guanjiaxiaomei.view.x5webview.intef;

/**
 * H5 交互协议
 */
public interface SchemaType {

    String HEAD_RIGHT = "righthandletype";
    String RIGHTHANDLEPARAM = "righthandleparam";
    String FEN_XIANG = "fenxiang";
    String FAN_HUI = "fanhui";
    String JUMP_TO_DETAIL = "jumpToDetail";   // 跳转详情
    String OPEN_IMG = "OpenImg";
}

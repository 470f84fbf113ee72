/*
 * One action offered by DialogCircle: its button label and what runs on tap.
 */
package com.quadevio.guanjiaxiaomei.view.dialog;

/**
 * DialogCircle 的选项：按钮文字和点击后的操作
 */
public interface DialogChooseInterface {
    void comfirm();

    String getTitle();
}

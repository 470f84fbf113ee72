/*
 * Shows short toasts through the context from App.getApp(), so any caller can use it without
 * holding its own Context.
 */
package com.quadevio.guanjiaxiaomei.util;

import android.widget.Toast;

import com.quadevio.guanjiaxiaomei.common.App;

/**
 * Toast统一管理类
 */
public class T {

    private T() {
    }

    /**
     * 短时间显示Toast
     */
    public static void showShort(CharSequence message) {
        // Empty text is dropped, so no blank toast is shown.
        if (StringUtils.isEmpty(message)) {
            return;
        }
        Toast.makeText(App.getApp(), message, Toast.LENGTH_SHORT).show();
    }
}

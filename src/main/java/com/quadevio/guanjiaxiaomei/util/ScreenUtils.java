/*
 * Reads the screen width in pixels and sizes a view in dp by converting both sides to pixels.
 */
package com.quadevio.guanjiaxiaomei.util;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

/**
 * 屏幕相关
 */
public class ScreenUtils {

    private ScreenUtils() {
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    /**
     * 按dp设置view的宽高
     */
    public static void setRelativeViewSize(Context context, int widthDp, int heightDp, View view) {
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        if (lp == null) {
            // A view not yet attached to a parent may have no layout params, so a plain set is
            // created to hold the new size.
            lp = new ViewGroup.LayoutParams(0, 0);
        }
        lp.width = DensityUtil.dip2px(context, widthDp);
        lp.height = DensityUtil.dip2px(context, heightDp);
        view.setLayoutParams(lp);
    }
}

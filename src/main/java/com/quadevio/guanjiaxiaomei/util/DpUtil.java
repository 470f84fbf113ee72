/*
 * Converts dp to pixels by delegating to DensityUtil, so both round the same way.
 */
package com.quadevio.guanjiaxiaomei.util;

import android.content.Context;

/**
 * dp 转 px
 */
public class DpUtil {

    private DpUtil() {
    }

    public static int dip2px(Context context, float dpValue) {
        return DensityUtil.dip2px(context, dpValue);
    }
}

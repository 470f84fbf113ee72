/*
 * Stores and reads boolean settings in one private preferences file.
 */
package com.quadevio.guanjiaxiaomei.util;

import android.content.Context;

/**
 * 设置项保存
 */
public class SharedPrefsUtil {

    private static final String SETTING = "guanjia_setting";

    private SharedPrefsUtil() {
    }

    public static void putValue(Context context, String key, boolean value) {
        // apply() updates the in-memory value at once and writes it to disk in the background, so
        // a following getValue already sees it.
        context.getSharedPreferences(SETTING, Context.MODE_PRIVATE).edit().putBoolean(key, value).apply();
    }

    public static boolean getValue(Context context, String key, boolean defValue) {
        return context.getSharedPreferences(SETTING, Context.MODE_PRIVATE).getBoolean(key, defValue);
    }
}

/*
 * Hook points for page resume and pause and for named start and end events. Every method body is
 * empty, so these calls have no effect.
 */
package com.quadevio.guanjiaxiaomei.util;

import android.content.Context;

public class UMUtils {

    public static void onResume(Context c, String name) {
    }

    public static void onPause(Context c, String name) {
    }

    public static void start(final String em){
    }

    public static void end(final String em){
    }
}

/*
 * Sets the app icon badge by broadcasting a badge-count intent that carries the count, the package
 * name and the launcher activity class.
 */
package com.quadevio.guanjiaxiaomei.util;

import android.content.Context;
import android.content.Intent;

/**
 * 桌面图标角标（launcher 的角标广播）
 */
public class BadgeUtil {

    private BadgeUtil() {
    }

    public static void setBadgeCount(Context context, int count) {
        Intent intent = new Intent("android.intent.action.BADGE_COUNT_UPDATE");
        // Negative counts are sent as 0; resetBadgeCount uses the same path with 0.
        intent.putExtra("badge_count", Math.max(0, count));
        intent.putExtra("badge_count_package_name", context.getPackageName());
        intent.putExtra("badge_count_class_name", getLauncherClassName(context));
        context.sendBroadcast(intent);
    }

    public static void resetBadgeCount(Context context) {
        setBadgeCount(context, 0);
    }

    private static String getLauncherClassName(Context context) {
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // Empty when the package has no launch intent or that intent names no component.
        return launch == null || launch.getComponent() == null ? "" : launch.getComponent().getClassName();
    }
}

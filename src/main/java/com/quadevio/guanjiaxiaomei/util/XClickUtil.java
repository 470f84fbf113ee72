/*
 * Debounces clicks with a single static last-click time and view id, so one record is shared by
 * every view on every screen. A click counts as a repeat only when it hits the same view id as the
 * last accepted click within the given interval.
 */
package com.quadevio.guanjiaxiaomei.util;

import android.view.View;

/**
 * 防止重复点击
 */
public class XClickUtil {

    private static long mLastClickTime;
    private static int mLastClickViewId;

    private XClickUtil() {
    }

    /**
     * 同一个view在 intervalMillis 内再次点击算快速重复点击
     */
    public static boolean isFastDoubleClick(View v, long intervalMillis) {
        int viewId = v.getId();
        long time = System.currentTimeMillis();
        // abs keeps a clock set backwards from making every later click look like a repeat.
        long timeInterval = Math.abs(time - mLastClickTime);
        // With interval 500, clicks on one view at 0 ms and 300 ms return false then true; the
        // reference stays at 0 because a repeat does not update the record, and a different view
        // is never a repeat.
        if (timeInterval < intervalMillis && viewId == mLastClickViewId) {
            return true;
        }
        mLastClickTime = time;
        mLastClickViewId = viewId;
        return false;
    }
}

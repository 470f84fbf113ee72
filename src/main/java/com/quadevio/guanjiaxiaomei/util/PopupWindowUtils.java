/*
 * Works out where a popup goes: flush with the screen's right edge, and below its anchor unless
 * there is too little room underneath.
 */
package com.quadevio.guanjiaxiaomei.util;

import android.view.View;

/**
 * 计算弹窗位置
 */
public class PopupWindowUtils {

    private PopupWindowUtils() {
    }

    /**
     * 弹窗显示在锚点下方，下方放不下时显示在上方
     *
     * @return 弹窗左上角在屏幕上的 x、y
     */
    public static int[] calculatePopWindowPos(View anchorView, View contentView) {
        final int[] windowPos = new int[2];
        final int[] anchorLoc = new int[2];
        anchorView.getLocationOnScreen(anchorLoc);
        final int anchorHeight = anchorView.getHeight();
        final int screenHeight = anchorView.getResources().getDisplayMetrics().heightPixels;
        final int screenWidth = anchorView.getResources().getDisplayMetrics().widthPixels;
        // Measuring without limits gives the content's natural size before it is shown.
        contentView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        final int windowHeight = contentView.getMeasuredHeight();
        final int windowWidth = contentView.getMeasuredWidth();
        // For example, a screen 1920 high with an anchor top of 1700 and height of 100 leaves
        // 120px below, so a 300px popup opens at 1700 - 300 = 1400.
        final boolean isNeedShowUp = (screenHeight - anchorLoc[1] - anchorHeight < windowHeight);
        windowPos[0] = screenWidth - windowWidth;
        windowPos[1] = isNeedShowUp ? anchorLoc[1] - windowHeight : anchorLoc[1] + anchorHeight;
        return windowPos;
    }
}

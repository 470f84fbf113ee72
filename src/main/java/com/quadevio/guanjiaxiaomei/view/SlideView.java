/*
 * Swipe-to-reveal list row built on SlideSwipeLayout. It reports swipe state changes to an
 * OnSlideListener as one of two integer statuses.
 */
package com.quadevio.guanjiaxiaomei.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.quadevio.guanjiaxiaomei.view.swipe.SlideSwipeLayout;

/**
 * 可左滑出菜单的列表项，滑开、收起时通知 OnSlideListener
 */
public class SlideView extends SlideSwipeLayout {

    /** 收起 */
    public static final int SLIDE_STATUS_OFF = 0;
    /** 滑动展开 */
    public static final int SLIDE_STATUS_ON = 2;

    public interface OnSlideListener {
        void onSlide(View view, int status);
    }

    public SlideView(Context context) {
        super(context);
    }

    public SlideView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnSlideListener(final OnSlideListener listener) {
        setOnSwipeStateChangedListener(new OnSwipeStateChangedListener() {
            @Override
            public void onSwipeStateChanged(SlideSwipeLayout layout, SwipeState state) {
                // SwipeState.OPEN maps to SLIDE_STATUS_ON and every other state maps to
                // SLIDE_STATUS_OFF. The row itself is passed as the view.
                listener.onSlide(SlideView.this, state == SwipeState.OPEN ? SLIDE_STATUS_ON : SLIDE_STATUS_OFF);
            }
        });
    }

    /**
     * Collapses the row through SlideSwipeLayout's close.
     */
    public void shrink() {
        close();
    }
}

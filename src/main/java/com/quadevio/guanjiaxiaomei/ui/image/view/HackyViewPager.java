/*
 * A ViewPager whose touch interception swallows IllegalArgumentException from the superclass
 * instead of letting it crash the screen.
 */
package com.quadevio.guanjiaxiaomei.ui.image.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 图片缩放时多指触摸会让 ViewPager 抛出 IllegalArgumentException，这里忽略它
 */
public class HackyViewPager extends ViewPager {

    public HackyViewPager(Context context) {
        super(context);
    }

    public HackyViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        try {
            return super.onInterceptTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            // Returning false leaves the event unintercepted, so the child view keeps receiving
            // the gesture.
            return false;
        }
    }
}

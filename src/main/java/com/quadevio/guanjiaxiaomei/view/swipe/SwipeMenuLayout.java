/*
 * A row that slides sideways to reveal buttons. The first child is the content at full width, and
 * the other children are menus placed past its right edge, or left of it for right swipe. Dragging
 * scrolls the layout, clamped to mMenuWidth from onMeasure. On release a Scroller animates to
 * fully open or closed, and computeScroll applies each step.
 */
package com.quadevio.guanjiaxiaomei.view.swipe;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.Scroller;

/**
 * 侧滑菜单项：第一个子控件是内容，其余是菜单按钮；左滑（或设置右滑）露出菜单
 */
public class SwipeMenuLayout extends ViewGroup {

    private boolean mSwipeEnable = true;
    private boolean mLeftSwipe = true;
    private int mMenuWidth;
    private float mDownX;
    private float mLastX;
    private boolean mDragging;
    private final int mTouchSlop;
    private final Scroller mScroller;

    public SwipeMenuLayout(Context context) {
        this(context, null);
    }

    public SwipeMenuLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mScroller = new Scroller(context);
    }

    public void setSwipeEnable(boolean swipeEnable) {
        mSwipeEnable = swipeEnable;
        // Disabling also snaps an open menu shut without animation.
        if (!swipeEnable) {
            quickClose();
        }
    }

    /** true 左滑出菜单（菜单在右边）；false 右滑（菜单在左边） */
    public void setLeftSwipe(boolean leftSwipe) {
        mLeftSwipe = leftSwipe;
        // Layout must rerun to move the menu to the other side.
        requestLayout();
    }

    public void smoothClose() {
        // Animates from the current offset back to 0 over 200ms, with steps applied in
        // computeScroll.
        mScroller.startScroll(getScrollX(), 0, -getScrollX(), 0, 200);
        invalidate();
    }

    private void quickClose() {
        // Stopping the scroller keeps a running animation from moving the view again after the
        // jump.
        mScroller.forceFinished(true);
        scrollTo(0, 0);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = 0;
        mMenuWidth = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            if (i == 0) {
                // The content gets exactly the layout's width and sets the row height; if it is
                // GONE, the height stays 0.
                measureChild(child, MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), heightMeasureSpec);
                height = child.getMeasuredHeight();
            }
        }
        for (int i = 1; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            LayoutParams lp = child.getLayoutParams();
            // A menu uses its layout width when positive, otherwise its own width, and always the
            // content height; the widths add up to mMenuWidth.
            int ws = lp.width > 0 ? MeasureSpec.makeMeasureSpec(lp.width, MeasureSpec.EXACTLY)
                    : MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
            child.measure(ws, MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
            mMenuWidth += child.getMeasuredWidth();
        }
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int x = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            if (i == 0) {
                child.layout(0, 0, child.getMeasuredWidth(), child.getMeasuredHeight());
                // Menus start right after the content for left swipe, or at -mMenuWidth so they
                // end at 0 for right swipe, and follow each other from there.
                x = mLeftSwipe ? child.getMeasuredWidth() : -mMenuWidth;
            } else {
                child.layout(x, 0, x + child.getMeasuredWidth(), child.getMeasuredHeight());
                x += child.getMeasuredWidth();
            }
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!mSwipeEnable) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = mLastX = ev.getX();
                mDragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                // Only a horizontal move past the touch slop is taken over, so taps still reach
                // the children. Asking the parent not to intercept keeps it from taking the drag.
                if (Math.abs(ev.getX() - mDownX) > mTouchSlop) {
                    mDragging = true;
                    getParent().requestDisallowInterceptTouchEvent(true);
                    return true;
                }
                break;
            default:
                break;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!mSwipeEnable) {
            return super.onTouchEvent(ev);
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Claiming the down event when no child took it makes the later moves arrive here.
                mDownX = mLastX = ev.getX();
                return true;
            case MotionEvent.ACTION_MOVE:
                // A finger moving left raises scrollX: lastX 200 and x 180 add 20.
                int target = (int) (getScrollX() + mLastX - ev.getX());
                // The range is [0, mMenuWidth] for left swipe and [-mMenuWidth, 0] for right
                // swipe.
                target = mLeftSwipe ? Math.max(0, Math.min(target, mMenuWidth)) : Math.min(0, Math.max(target, -mMenuWidth));
                scrollTo(target, 0);
                mLastX = ev.getX();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Opens if more than half the menu shows: with a 180px menu, a release at 100
                // opens to 180, and one at 80 closes to 0.
                boolean open = Math.abs(getScrollX()) > mMenuWidth / 2;
                int end = open ? (mLeftSwipe ? mMenuWidth : -mMenuWidth) : 0;
                mScroller.startScroll(getScrollX(), 0, end - getScrollX(), 0, 200);
                invalidate();
                return true;
            default:
                return super.onTouchEvent(ev);
        }
    }

    @Override
    public void computeScroll() {
        // Stops re-invalidating once the scroll animation ends.
        if (mScroller.computeScrollOffset()) {
            scrollTo(mScroller.getCurrX(), 0);
            invalidate();
        }
    }
}

/*
 * Puts a CommonTabLayout with content-width tabs inside a horizontal scroll view, so a long row of
 * tabs can scroll sideways. Selecting a tab through setCurrentTab also scrolls the row so that tab
 * sits centered where possible. The wrapped listener sends clicked selections back through that
 * method, so tapping a tab scrolls it into view as well.
 */
package com.quadevio.guanjiaxiaomei.view.tablayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;

import com.quadevio.guanjiaxiaomei.view.tablayout.listener.CustomTabEntity;
import com.quadevio.guanjiaxiaomei.view.tablayout.listener.OnTabSelectListener;

import java.util.ArrayList;

/**
 * 可横向滚动的文字标签栏（标签多时用），选中的标签滚到可见处
 */
public class ScrollTabLayout extends HorizontalScrollView {

    protected final CommonTabLayout mTabs;

    public ScrollTabLayout(Context context) {
        this(context, null);
    }

    public ScrollTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        setFillViewport(true);
        mTabs = new CommonTabLayout(context);
        // Set before any setTabData call, because the flag only takes effect when the tab views
        // are added.
        mTabs.mEqualWidth = false;
        addView(mTabs, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void setTabData(ArrayList<? extends CustomTabEntity> tabs) {
        mTabs.setTabData(tabs);
    }

    public void setCurrentTab(int position) {
        mTabs.setCurrentTab(position);
        final View tab = mTabs.getChildAt(position);
        if (tab != null) {
            // Posted so the scroll runs after layout, when the tab's left and width are known.
            post(new Runnable() {
                @Override
                public void run() {
                    // Centers the tab: left 400, width 100 and view width 300 give 400 - (300 -
                    // 100) / 2 = 300; a tab near the start gives a negative value, which is
                    // clamped to 0.
                    smoothScrollTo(Math.max(0, tab.getLeft() - (getWidth() - tab.getWidth()) / 2), 0);
                }
            });
        }
    }

    public void setOnTabSelectListener(final OnTabSelectListener listener) {
        // Replaces the inner layout's only listener. Only a new selection scrolls; a reselect is
        // passed on without scrolling.
        mTabs.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                setCurrentTab(position);
                if (listener != null) {
                    listener.onTabSelect(position);
                }
            }

            @Override
            public void onTabReselect(int position) {
                if (listener != null) {
                    listener.onTabReselect(position);
                }
            }
        });
    }
}

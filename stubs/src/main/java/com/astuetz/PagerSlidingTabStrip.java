/*
 * Stand-in for the tab strip the access centre uses: the registry's pagerslidingtabstrip 1.0.1
 * lacks the members the app calls (selected text colour, line padding, badges), so this plain
 * view stands in for the modified copy the app was built with. One tab a page of the pager, titled
 * by the adapter; the selected tab is coloured and underlined; a badge count follows a tab's title.
 */
package com.astuetz;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

public class PagerSlidingTabStrip extends LinearLayout {
    private final Paint mIndicatorPaint = new Paint();
    private ViewPager mPager;
    private int mTextColor = Color.DKGRAY;
    private int mTextSelectColor = Color.BLUE;
    private int mIndicatorHeight = 4;
    private int mTabLinePadding;
    private int mTabPadding;

    public PagerSlidingTabStrip(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setWillNotDraw(false);
        mIndicatorPaint.setColor(mTextSelectColor);
    }

    public void setIndicatorColor(int color) {
        mIndicatorPaint.setColor(color);
        invalidate();
    }

    public void setTextSelectColor(int color) {
        mTextSelectColor = color;
        select();
    }

    public void setIndicatorHeight(int height) {
        mIndicatorHeight = height;
        invalidate();
    }

    public void setTablinePadding(int padding) {
        mTabLinePadding = padding;
        invalidate();
    }

    public void setTabPaddingLeftRight(int padding) {
        mTabPadding = padding;
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setPadding(padding, 0, padding, 0);
        }
    }

    public void setViewPager(ViewPager pager) {
        mPager = pager;
        removeAllViews();
        for (int i = 0; i < pager.getAdapter().getCount(); i++) {
            final int page = i;
            TextView tab = new TextView(getContext());
            tab.setGravity(Gravity.CENTER);
            tab.setPadding(mTabPadding, 0, mTabPadding, 0);
            tab.setTag(String.valueOf(pager.getAdapter().getPageTitle(i)));
            tab.setText((String) tab.getTag());
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    mPager.setCurrentItem(page);
                }
            });
            addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        }
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                select();
            }
        });
        select();
    }

    /** Shows the count after the tab's title; 0 shows the title alone. */
    public void setBadge(int index, int count) {
        TextView tab = (TextView) getChildAt(index);
        if (tab != null) {
            tab.setText(count > 0 ? tab.getTag() + "(" + count + ")" : (String) tab.getTag());
        }
    }

    private void select() {
        for (int i = 0; i < getChildCount(); i++) {
            ((TextView) getChildAt(i)).setTextColor(mPager != null && mPager.getCurrentItem() == i ? mTextSelectColor : mTextColor);
        }
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        View tab = mPager == null ? null : getChildAt(mPager.getCurrentItem());
        if (tab != null) {
            canvas.drawRect(tab.getLeft() + mTabLinePadding, getHeight() - mIndicatorHeight,
                    tab.getRight() - mTabLinePadding, getHeight(), mIndicatorPaint);
        }
    }
}

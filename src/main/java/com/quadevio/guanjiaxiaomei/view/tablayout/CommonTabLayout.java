/*
 * Builds a row of centered text tabs from tab entries and keeps one of them selected, with blue
 * text and a 2dp bar under it, while the other tabs get gray text. setTabData rebuilds the
 * children and reapplies the selection. setCurrentTab stores the index, recolors the texts and
 * requests a redraw, and onDraw finds the selected child by that index. A click selects its tab
 * first and then tells the listener whether that tab was newly selected or already selected.
 */
package com.quadevio.guanjiaxiaomei.view.tablayout;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quadevio.guanjiaxiaomei.view.tablayout.listener.CustomTabEntity;
import com.quadevio.guanjiaxiaomei.view.tablayout.listener.OnTabSelectListener;

import java.util.ArrayList;

/**
 * 等宽的文字标签栏，选中的标签蓝色并有下划线
 */
public class CommonTabLayout extends LinearLayout {

    private static final int COLOR_SELECTED = 0xFF1E88E5;
    private static final int COLOR_NORMAL = 0xFF666666;

    private final Paint mIndicatorPaint = new Paint();
    private OnTabSelectListener mListener;
    private int mCurrentTab;
    /**
     * Package-visible so ScrollTabLayout can switch to content-width tabs; it is read only while
     * setTabData adds views, so it must be set before that call.
     */
    boolean mEqualWidth = true;

    public CommonTabLayout(Context context) {
        this(context, null);
    }

    public CommonTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        // A ViewGroup skips onDraw by default; without this the indicator bar would never be
        // drawn.
        setWillNotDraw(false);
        mIndicatorPaint.setColor(COLOR_SELECTED);
    }

    public void setTabData(ArrayList<? extends CustomTabEntity> tabs) {
        removeAllViews();
        int pad = (int) (12 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < tabs.size(); i++) {
            TextView tv = new TextView(getContext());
            tv.setText(tabs.get(i).getTabTitle());
            tv.setGravity(Gravity.CENTER);
            tv.setTextSize(15);
            tv.setPadding(pad, 0, pad, 0);
            final int position = i;
            tv.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Compared before setCurrentTab overwrites mCurrentTab.
                    boolean reselect = position == mCurrentTab;
                    setCurrentTab(position);
                    if (mListener != null) {
                        if (reselect) {
                            mListener.onTabReselect(position);
                        } else {
                            mListener.onTabSelect(position);
                        }
                    }
                }
            });
            addView(tv, mEqualWidth ? new LayoutParams(0, LayoutParams.MATCH_PARENT, 1)
                    : new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        }
        // Keeps the old index if that tab still exists, else clamps to the last tab: index 5 with
        // 3 tabs becomes 2; with no tabs it becomes 0, and onDraw draws nothing because child 0 is
        // missing.
        setCurrentTab(Math.min(mCurrentTab, Math.max(0, tabs.size() - 1)));
    }

    /**
     * No range check: an index outside the children leaves every text gray and draws no bar. Each
     * child is cast to TextView, so only views added by setTabData may be children.
     */
    public void setCurrentTab(int position) {
        mCurrentTab = position;
        for (int i = 0; i < getChildCount(); i++) {
            ((TextView) getChildAt(i)).setTextColor(i == position ? COLOR_SELECTED : COLOR_NORMAL);
        }
        invalidate();
    }

    public int getCurrentTab() {
        return mCurrentTab;
    }

    public void setOnTabSelectListener(OnTabSelectListener listener) {
        mListener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        View tab = getChildAt(mCurrentTab);
        if (tab != null) {
            // 2dp in pixels, e.g. 6px at density 3, drawn along the bottom edge between the
            // selected tab's left and right.
            float h = 2 * getResources().getDisplayMetrics().density;
            canvas.drawRect(tab.getLeft(), getHeight() - h, tab.getRight(), getHeight(), mIndicatorPaint);
        }
    }
}

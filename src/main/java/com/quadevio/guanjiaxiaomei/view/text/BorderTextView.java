/*
 * A TextView with a rounded background whose stroke uses one stored color. setStrokeColor applies
 * that color to the stroke and text and clears the fill. setContentColorResource fills the
 * background with the stroke color and takes the text color from a resource.
 */
package com.quadevio.guanjiaxiaomei.view.text;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 带边框的标签文字：边框和文字同色，也可以设置填充色
 */
public class BorderTextView extends TextView {

    private final GradientDrawable mBg = new GradientDrawable();
    /**
     * Field initializers run before the constructor body, so the first applyStroke draws this
     * gray.
     */
    private int mStrokeColor = 0xFF999999;

    public BorderTextView(Context context) {
        this(context, null);
    }

    public BorderTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mBg.setCornerRadius(3 * getResources().getDisplayMetrics().density);
        mBg.setColor(0x00000000);
        applyStroke();
        setBackground(mBg);
    }

    public void setStrokeColor(int color) {
        mStrokeColor = color;
        mBg.setColor(0x00000000);
        applyStroke();
        setTextColor(color);
    }

    /** 文字颜色（资源），边框保持不变；填充为边框色 */
    public void setContentColorResource(int colorRes) {
        setTextColor(getResources().getColor(colorRes));
        mBg.setColor(mStrokeColor);
    }

    private void applyStroke() {
        // At least 1px: density 1.5 truncates to 1, density 3 gives 3.
        mBg.setStroke(Math.max(1, (int) getResources().getDisplayMetrics().density), mStrokeColor);
    }
}

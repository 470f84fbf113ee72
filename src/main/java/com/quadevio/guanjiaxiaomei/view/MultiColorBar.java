/*
 * Draws a horizontal bar split into colored segments, each as wide as its share of the total
 * weight; setColors swaps both arrays and triggers a redraw.
 */
package com.quadevio.guanjiaxiaomei.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * 多色进度条：按权重把宽度分给各颜色
 */
public class MultiColorBar extends View {

    private int[] mColors = new int[0];
    private float[] mWeights = new float[0];
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public MultiColorBar(Context context) {
        super(context);
    }

    public MultiColorBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setColors(int[] colors, float[] weights) {
        mColors = colors;
        mWeights = weights;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float total = 0;
        // Only indexes present in both arrays count, so extra colors or weights are ignored.
        for (int i = 0; i < Math.min(mColors.length, mWeights.length); i++) {
            total += mWeights[i];
        }
        // A zero or negative total draws nothing, which also avoids dividing by zero below.
        if (total <= 0) {
            return;
        }
        float x = 0;
        for (int i = 0; i < Math.min(mColors.length, mWeights.length); i++) {
            // Weights {1, 3} on a 400 px view give segments of 100 and 300 px, each starting where
            // the previous one ended.
            float w = getWidth() * mWeights[i] / total;
            mPaint.setColor(mColors[i]);
            canvas.drawRect(x, 0, x + w, getHeight(), mPaint);
            x += w;
        }
    }
}

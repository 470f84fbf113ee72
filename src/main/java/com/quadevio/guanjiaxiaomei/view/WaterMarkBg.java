/*
 * Drawable that tiles a block of text lines across its bounds at a given angle, in faint
 * translucent black, for use as a watermark background. The grid is laid out on a canvas rotated
 * about the center. It reaches half a diagonal past every edge, so the rotated tiles still cover
 * the whole area.
 */
package com.quadevio.guanjiaxiaomei.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;

import java.util.List;

/**
 * 水印背景：把文字按角度斜着铺满
 */
public class WaterMarkBg extends Drawable {

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final List<String> mLabels;
    private final int mDegrees;

    /**
     * @param degrees  文字角度
     * @param fontSize 文字大小（sp）
     */
    public WaterMarkBg(Context context, List<String> labels, int degrees, int fontSize) {
        mLabels = labels;
        mDegrees = degrees;
        mPaint.setColor(0x1A000000);
        // Font size is given in sp and converted with scaledDensity, so 14 sp at 2.0 becomes 28
        // px.
        mPaint.setTextSize(fontSize * context.getResources().getDisplayMetrics().scaledDensity);
    }

    @Override
    public void draw(Canvas canvas) {
        int width = getBounds().width();
        int height = getBounds().height();
        // No labels, or a zero width, draws nothing.
        if (mLabels == null || mLabels.isEmpty() || width == 0) {
            return;
        }
        float textWidth = 0;
        for (String label : mLabels) {
            textWidth = Math.max(textWidth, mPaint.measureText(label));
        }
        float lineHeight = mPaint.getTextSize() * 1.5f;
        // Each block holds all labels plus two empty lines. With 3 labels at 28 px text,
        // lineHeight is 42 and blockHeight is 210.
        float blockHeight = lineHeight * mLabels.size() + lineHeight * 2;
        canvas.save();
        canvas.rotate(mDegrees, width / 2f, height / 2f);
        int diagonal = (int) Math.hypot(width, height);
        for (float y = -diagonal / 2f; y < height + diagonal / 2f; y += blockHeight) {
            // Columns step 1.6 times the widest label, leaving a gap of 0.6 of that width.
            for (float x = -diagonal / 2f; x < width + diagonal / 2f; x += textWidth * 1.6f) {
                for (int i = 0; i < mLabels.size(); i++) {
                    canvas.drawText(mLabels.get(i), x, y + i * lineHeight, mPaint);
                }
            }
        }
        canvas.restore();
    }

    @Override
    public void setAlpha(int alpha) {
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}

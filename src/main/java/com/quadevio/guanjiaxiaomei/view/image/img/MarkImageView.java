/*
 * Draws a red badge in the top-right corner on top of the normal image. setNumber stores the count
 * and invalidates, and onDraw paints the badge after the image.
 */
package com.quadevio.guanjiaxiaomei.view.image.img;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 右上角带红点数字的图标，数字为0时不显示，超过99显示99+
 */
public class MarkImageView extends ImageView {

    private int mNumber;
    private final Paint mDotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public MarkImageView(Context context) {
        this(context, null);
    }

    public MarkImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mDotPaint.setColor(Color.RED);
        mTextPaint.setColor(Color.WHITE);
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        // Text size is 9sp turned into pixels through scaledDensity, so it follows the user's font
        // scale.
        mTextPaint.setTextSize(9 * getResources().getDisplayMetrics().scaledDensity);
    }

    public void setNumber(int number) {
        mNumber = number;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // A zero or negative count draws only the image.
        if (mNumber <= 0) {
            return;
        }
        String text = mNumber > 99 ? "99+" : String.valueOf(mNumber);
        // Radius is half the text width plus 3px, but never less than 0.7 of the text size. For
        // example, with 18px text and a one-digit count measuring 10px, r is max(8, 12.6) = 12.6.
        float r = Math.max(mTextPaint.measureText(text) / 2 + 3, mTextPaint.getTextSize() * 0.7f);
        // Centring at (width - r, r) makes the dot touch the top and right edges.
        float cx = getWidth() - r;
        canvas.drawCircle(cx, r, r, mDotPaint);
        // ascent is negative, so subtracting half of descent + ascent moves the baseline down
        // until the text is centred vertically on the dot.
        canvas.drawText(text, cx, r - (mTextPaint.descent() + mTextPaint.ascent()) / 2, mTextPaint);
    }
}

/*
 * Draws a text view on a rounded-rectangle background filled with one color. The constructor reads
 * the radius and color from the CornerTextView styleable. Each onDraw paints that rectangle into a
 * bitmap the size of the measured view and installs the bitmap as the background. Each setter
 * stores its value and invalidates, so the next draw builds a new bitmap.
 */
package com.quadevio.guanjiaxiaomei.view.text;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

import com.quadevio.guanjiaxiaomei.R;

public class CornerTextView extends AppCompatTextView {

    private int mRadiusSize;
    private int mBgColor;

    public CornerTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.CornerTextView);
        // Indexes 1 and 0 are positions in the styleable array; when the attributes are absent,
        // the radius defaults to 0 and the color to white.
        mRadiusSize = ta.getInt(1, 0);
        mBgColor = ta.getColor(0, Color.WHITE);
        ta.recycle();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        int w = this.getMeasuredWidth();
        int h = this.getMeasuredHeight();

        // Skipped at zero size because Bitmap.createBitmap rejects a zero width or height.
        if (w > 0 && h > 0) {
            Bitmap bmp = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
            Canvas c = new Canvas(bmp);
            Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
            // 设置抗锯齿
            paint.setAntiAlias(true);
            // 设置绘制颜色
            paint.setColor(mBgColor);
            // For a 300x100 view with radius 20, the whole bitmap is filled, with corners rounded
            // at a 20-pixel radius.
            RectF rec = new RectF(0, 0, w, h);
            // 按 mRadiusSize 绘制圆角矩形
            c.drawRoundRect(rec, mRadiusSize, mRadiusSize, paint);
            // 将绘制结果设为背景
            setBackgroundDrawable(new BitmapDrawable(this.getResources(), bmp));
        }
    }

    public void setBgColor(int bgColor) {
        mBgColor = bgColor;
        this.invalidate();
    }

    public void setBgColorResource(int resourceId) {
        // Resolves the resource ID to a color value before storing it, so mBgColor always holds a
        // color, not an ID.
        mBgColor = getResources().getColor(resourceId);
        this.invalidate();
    }

    public void setRadiusSize(int radiusSize) {
        this.mRadiusSize = radiusSize;
        this.invalidate();
    }
}

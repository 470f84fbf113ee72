/*
 * Tints the image with translucent black while it is pressed and clears the tint when the pressed
 * state ends.
 */
package com.quadevio.guanjiaxiaomei.view.nine;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 九宫格里的一张图片，按下时变暗
 */
public class NineGridImageView extends ImageView {

    public NineGridImageView(Context context) {
        super(context);
    }

    public NineGridImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void drawableStateChanged() {
        super.drawableStateChanged();
        // Runs on every drawable state change, so the tint follows press and release.
        if (isPressed()) {
            setColorFilter(0x55000000);
        } else {
            clearColorFilter();
        }
    }
}

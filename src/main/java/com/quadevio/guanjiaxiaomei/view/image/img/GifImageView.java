/*
 * An ImageView that starts an Animatable drawable when the view is attached, or when the drawable
 * is set while the view is attached, and stops it on detach so the animation does not keep running
 * off screen.
 */
package com.quadevio.guanjiaxiaomei.view.image.img;

import android.content.Context;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 动图：图片是动画（animation-list 等）时自动播放
 */
public class GifImageView extends ImageView {

    public GifImageView(Context context) {
        super(context);
    }

    public GifImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        Drawable d = getDrawable();
        // Covers drawables that were set before the view had a window.
        if (d instanceof Animatable) {
            ((Animatable) d).start();
        }
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        // A non-null window token means the view is attached; before that, onAttachedToWindow
        // starts the animation instead.
        if (getWindowToken() != null && drawable instanceof Animatable) {
            ((Animatable) drawable).start();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        Drawable d = getDrawable();
        if (d instanceof Animatable) {
            ((Animatable) d).stop();
        }
        super.onDetachedFromWindow();
    }
}

/*
 * Subclasses load the image at a given URL into an ImageView.
 */
package com.quadevio.guanjiaxiaomei.view.image.head;

import android.content.Context;
import android.widget.ImageView;

public abstract class CoverAdapter<T> {
    public abstract void onLoadImage(Context context, ImageView imageView, String url);
}

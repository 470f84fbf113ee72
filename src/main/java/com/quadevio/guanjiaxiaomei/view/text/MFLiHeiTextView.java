/*
 * A TextView whose typeface is set to the default bold face.
 */
package com.quadevio.guanjiaxiaomei.view.text;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 数字用的粗体字 TextView
 */
public class MFLiHeiTextView extends TextView {

    public MFLiHeiTextView(Context context) {
        this(context, null);
    }

    public MFLiHeiTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Set after super, so it replaces any typeface given by the layout attributes.
        setTypeface(Typeface.DEFAULT_BOLD);
    }
}

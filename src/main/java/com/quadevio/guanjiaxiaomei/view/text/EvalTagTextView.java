/*
 * Shows a text view whose content starts with a quote-mark image. setContent prepends a space as a
 * placeholder and covers that one character with an ImageSpan holding img_quote_mark. It then sets
 * the text and centers it vertically.
 */
package com.quadevio.guanjiaxiaomei.view.text;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.AppCompatTextView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ImageSpan;
import android.util.AttributeSet;
import android.view.Gravity;

import com.quadevio.guanjiaxiaomei.R;

public class EvalTagTextView extends AppCompatTextView {
    public EvalTagTextView(Context context) {
        this(context, null);
    }

    public EvalTagTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public EvalTagTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setContent(String content) {
        // The added space is the character the image replaces; for example, "Good" becomes "
        // Good", and index 0 turns into the icon.
        content = " " + content;
        SpannableString spannableString = new SpannableString(content);
        Bitmap bitmap = BitmapFactory.decodeResource(getContext().getResources(), R.drawable.img_quote_mark);
        Drawable d = new BitmapDrawable(bitmap);
        // The bounds give the drawable its pixel size, which ImageSpan uses both to draw it and to
        // reserve space for it in the line.
        d.setBounds(0, 0, bitmap.getWidth(), bitmap.getHeight());
        ImageSpan span = new ImageSpan(d, ImageSpan.ALIGN_BOTTOM);
        // The exclusive flags keep text inserted at either edge of index 0..1 out of the image
        // span.
        spannableString.setSpan(span, 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        setText(spannableString);
        setGravity(Gravity.CENTER_VERTICAL);
    }
}

/*
 * A TextView that shows a clear icon at its right whenever it holds text, without regard to focus.
 * A tap on that icon empties the text, and the empty text hides the icon.
 */
package com.quadevio.guanjiaxiaomei.view.text;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.TextView;

/**
 * 选择结果文字：有内容时右边显示清除按钮，点它清空（清空后点文字可以重新选择）
 */
public class ClearTextView extends TextView {

    private Drawable mClearDrawable;

    public ClearTextView(Context context) {
        this(context, null);
    }

    public ClearTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mClearDrawable = getResources().getDrawable(android.R.drawable.ic_menu_close_clear_cancel);
        int size = (int) (18 * getResources().getDisplayMetrics().density);
        mClearDrawable.setBounds(0, 0, size, size);
        updateClearIcon();
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        // The super constructor may set text and call this method before mClearDrawable is
        // assigned, so the null check skips that early call.
        if (mClearDrawable != null) {
            updateClearIcon();
        }
    }

    private void updateClearIcon() {
        Drawable[] d = getCompoundDrawables();
        setCompoundDrawables(d[0], d[1], length() > 0 ? mClearDrawable : null, d[3]);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Every event in the icon zone is consumed, including ACTION_DOWN, so that the ACTION_UP
        // which clears the text arrives here and no click reaches the view.
        if (getCompoundDrawables()[2] != null && event.getX() > getWidth() - getTotalPaddingRight()) {
            if (event.getAction() == MotionEvent.ACTION_UP) {
                setText("");
            }
            return true;
        }
        return super.onTouchEvent(event);
    }
}

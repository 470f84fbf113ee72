/*
 * A ViewFlipper that shows one line of text per entry and fades to the next line every 3000 ms.
 * setDatas rebuilds the lines and starts flipping only when there is more than one line. A tap on
 * a line passes that line's string and index to the registered listener.
 */
package com.quadevio.guanjiaxiaomei.view.text.marqueue;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;
import android.widget.ViewFlipper;

import java.util.List;

/**
 * 滚动公告：一行一条，每3秒换下一条，点击回调当前这条
 */
public class TextBannerView extends ViewFlipper {

    private static final int INTERVAL = 3000;
    private ITextBannerItemClickListener mListener;

    public TextBannerView(Context context) {
        this(context, null);
    }

    public TextBannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFlipInterval(INTERVAL);
        setInAnimation(context, android.R.anim.fade_in);
        setOutAnimation(context, android.R.anim.fade_out);
    }

    public void setDatas(final List<String> datas) {
        // Stopped first so the old flipping does not run over the lines being rebuilt; a null list
        // leaves the view empty and stopped.
        stopFlipping();
        removeAllViews();
        if (datas == null) {
            return;
        }
        for (int i = 0; i < datas.size(); i++) {
            TextView tv = new TextView(getContext());
            tv.setText(datas.get(i));
            tv.setSingleLine(true);
            tv.setEllipsize(TextUtils.TruncateAt.END);
            tv.setGravity(Gravity.CENTER_VERTICAL);
            tv.setTextColor(0xFF333333);
            tv.setTextSize(14);
            final int position = i;
            tv.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mListener != null) {
                        // The caller's list is kept and read at click time, so the string passed
                        // is whatever that list holds then.
                        mListener.onItemClick(datas.get(position), position);
                    }
                }
            });
            addView(tv, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
        // With a single entry that line is shown but not flipped.
        if (datas.size() > 1) {
            startFlipping();
        }
    }

    public void setItemOnClickListener(ITextBannerItemClickListener listener) {
        mListener = listener;
    }
}

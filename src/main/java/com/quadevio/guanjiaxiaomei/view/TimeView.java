/*
 * TextView clock that shows a seconds counter as hours:minutes:seconds. Once started, it advances
 * the counter by one each second through a main-thread Handler.
 */
package com.quadevio.guanjiaxiaomei.view;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.TextView;

import java.util.Locale;

/**
 * 计时器文字：从给定的秒数开始每秒加一，显示 时:分:秒
 */
public class TimeView extends TextView {

    private long mSeconds;
    private boolean mRunning;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * Each run increments the counter, redraws it and schedules the next run 1000 ms later, but
     * only while mRunning is still true.
     */
    private final Runnable mTick = new Runnable() {
        @Override
        public void run() {
            if (mRunning) {
                mSeconds++;
                show();
                mHandler.postDelayed(this, 1000);
            }
        }
    };

    public TimeView(Context context) {
        super(context);
    }

    public TimeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** 从 seconds 秒开始重新计时 */
    public void reStart(long seconds) {
        // Stopping first cancels any pending tick, so repeated calls keep a single tick chain.
        // Negative input is clamped to 0.
        stop();
        mSeconds = Math.max(0, seconds);
        show();
        mRunning = true;
        mHandler.postDelayed(mTick, 1000);
    }

    /** 显示 seconds 秒（不计时） */
    public void setTime(long seconds) {
        mSeconds = Math.max(0, seconds);
        show();
    }

    public void stop() {
        mRunning = false;
        mHandler.removeCallbacks(mTick);
    }

    private void show() {
        // Hours are not wrapped: 3725 s shows 01:02:05, and 90000 s shows 25:00:00.
        setText(String.format(Locale.CHINA, "%02d:%02d:%02d", mSeconds / 3600, mSeconds / 60 % 60, mSeconds % 60));
    }

    @Override
    protected void onDetachedFromWindow() {
        // Cancels the pending tick when the view leaves its window.
        stop();
        super.onDetachedFromWindow();
    }
}

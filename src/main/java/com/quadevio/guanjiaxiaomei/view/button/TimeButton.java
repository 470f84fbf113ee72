/*
 * Button for requesting a verification code. start() disables it and shows a countdown in its text
 * for 60 s, updated each second, then restores the earlier text and re-enables it.
 */
package com.quadevio.guanjiaxiaomei.view.button;

import android.content.Context;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import android.widget.Button;

/**
 * 获取验证码按钮：start() 后倒计时60秒，期间不能点击
 */
public class TimeButton extends Button {

    private static final long LENGTH = 60 * 1000;
    private CharSequence mText;
    private CountDownTimer mTimer;

    public TimeButton(Context context) {
        super(context);
    }

    public TimeButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void start() {
        mText = getText();
        setEnabled(false);
        // Any earlier countdown is cancelled, so two timers never write to the text at once.
        if (mTimer != null) {
            mTimer.cancel();
        }
        mTimer = new CountDownTimer(LENGTH, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                setText((millisUntilFinished / 1000) + "秒后重新获取");
            }

            @Override
            public void onFinish() {
                setEnabled(true);
                setText(mText);
            }
        }.start();
    }

    @Override
    protected void onDetachedFromWindow() {
        // Cancelling on detach stops the timer from updating a view that is no longer in a window.
        if (mTimer != null) {
            mTimer.cancel();
        }
        super.onDetachedFromWindow();
    }
}

/*
 * A red rounded TextView badge that places itself on the target's top-right corner. The
 * constructor swaps the target in its parent for a FrameLayout holding the target plus this badge,
 * keeping the target's position and layout params, and leaves the badge hidden until show is
 * called.
 */
package com.quadevio.guanjiaxiaomei.view;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * 显示在目标控件右上角的数字角标
 */
public class BadgeView extends TextView {

    private final View mTarget;
    private int mMarginDip = 5;

    public BadgeView(Context context, View target) {
        super(context);
        mTarget = target;
        setTextColor(0xFFFFFFFF);
        setTextSize(11);
        setGravity(Gravity.CENTER);
        // Minimum width and height of 16 dp with a corner radius of 8 dp make short text a circle
        // and longer text a pill.
        int pad = dip(4);
        setPadding(pad, 0, pad, 0);
        setMinWidth(dip(16));
        setMinHeight(dip(16));
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(0xFFFF3B30);
        bg.setCornerRadius(dip(8));
        setBackground(bg);
        setVisibility(GONE);
        attach();
    }

    /** 把目标放进一个 FrameLayout，角标叠在它右上角 */
    private void attach() {
        // With no ViewGroup parent the badge is not added anywhere, and show has no visible
        // effect.
        if (mTarget == null || !(mTarget.getParent() instanceof ViewGroup)) {
            return;
        }
        ViewGroup parent = (ViewGroup) mTarget.getParent();
        // Index and params are taken before removal, so the frame takes the target's exact slot
        // and size in the parent.
        int index = parent.indexOfChild(mTarget);
        ViewGroup.LayoutParams lp = mTarget.getLayoutParams();
        parent.removeView(mTarget);
        FrameLayout frame = new FrameLayout(getContext());
        parent.addView(frame, index, lp);
        // The target keeps only its width and height inside the frame; its original params,
        // including margins, now belong to the frame.
        frame.addView(mTarget, new FrameLayout.LayoutParams(lp.width, lp.height));
        frame.addView(this, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.RIGHT));
        applyMargin();
    }

    public void setDefault_Margin_Dip(int marginDip) {
        mMarginDip = marginDip;
        applyMargin();
    }

    private void applyMargin() {
        // Applies only once the badge sits in the frame; before attach, or when attach was
        // skipped, the margin value is stored but not applied.
        if (getLayoutParams() instanceof FrameLayout.LayoutParams) {
            FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) getLayoutParams();
            lp.topMargin = dip(mMarginDip);
            lp.rightMargin = dip(mMarginDip);
            setLayoutParams(lp);
        }
    }

    public void show() {
        setVisibility(VISIBLE);
    }

    public void hide() {
        setVisibility(GONE);
    }

    private int dip(int dp) {
        // Rounds to the nearest pixel: 5 dp at density 2.75 gives 13.75 + 0.5, truncated to 14.
        return (int) (dp * getResources().getDisplayMetrics().density + 0.5f);
    }
}

/*
 * Wraps a PopupWindow configured through PopupWindowBuilder. create copies the builder's settings
 * into a new PopupWindow. The show methods may dim the host activity window by lowering its alpha,
 * and a dismiss listener sets it back to 1. One builder can create several popups.
 */
package com.quadevio.guanjiaxiaomei.view.popwindow;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.PopupWindow;

/**
 * 用 Builder 配置的弹窗：内容、大小、动画、点外面是否关闭，弹出时可让背景变暗
 */
public class AnnPopWindow {

    private final Context mContext;
    private final PopupWindow mPopupWindow;
    private final boolean mBackgroundDark;
    private final float mBgDarkAlpha;

    private AnnPopWindow(PopupWindowBuilder builder) {
        mContext = builder.context;
        mBackgroundDark = builder.backgroundDark;
        mBgDarkAlpha = builder.bgDarkAlpha;
        mPopupWindow = new PopupWindow(builder.contentView, builder.width, builder.height);
        mPopupWindow.setFocusable(builder.focusable);
        mPopupWindow.setOutsideTouchable(builder.outsideTouchable);
        mPopupWindow.setBackgroundDrawable(new ColorDrawable(0x00000000));
        mPopupWindow.setSoftInputMode(builder.softInputMode);
        // A style of 0 keeps the PopupWindow's own animation.
        if (builder.animationStyle != 0) {
            mPopupWindow.setAnimationStyle(builder.animationStyle);
        }
        // Every dismissal restores full opacity, whatever caused it and whether or not dimming was
        // applied.
        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                setWindowAlpha(1f);
            }
        });
    }

    public AnnPopWindow showAtLocation(View parent, int gravity, int x, int y) {
        // Alpha is set before showing; without backgroundDark it is 1.
        setWindowAlpha(mBackgroundDark ? mBgDarkAlpha : 1f);
        mPopupWindow.showAtLocation(parent, gravity, x, y);
        return this;
    }

    public AnnPopWindow showAsDropDown(View anchor, int xOff, int yOff) {
        setWindowAlpha(mBackgroundDark ? mBgDarkAlpha : 1f);
        mPopupWindow.showAsDropDown(anchor, xOff, yOff);
        return this;
    }

    public boolean isShowing() {
        return mPopupWindow.isShowing();
    }

    public PopupWindow getPopupWindow() {
        return mPopupWindow;
    }

    /**
     * Dismisses only while showing, so repeated calls are harmless.
     */
    public void dissmiss() {
        if (mPopupWindow.isShowing()) {
            mPopupWindow.dismiss();
        }
    }

    /**
     * Unwraps ContextWrapper layers until it reaches an Activity, so a wrapped context still finds
     * the window; with no Activity in the chain, nothing changes. The alpha applies to the whole
     * activity window.
     */
    private void setWindowAlpha(float alpha) {
        Context c = mContext;
        while (c instanceof ContextWrapper && !(c instanceof Activity)) {
            c = ((ContextWrapper) c).getBaseContext();
        }
        if (c instanceof Activity) {
            Window window = ((Activity) c).getWindow();
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.alpha = alpha;
            window.setAttributes(lp);
        }
    }

    public static class PopupWindowBuilder {
        private final Context context;
        private View contentView;
        /**
         * Defaults are wrap-content size, focusable, outside touchable, no dimming, a dim alpha of
         * 0.7 once dimming is enabled, and no custom animation.
         */
        private int width = ViewGroup.LayoutParams.WRAP_CONTENT;
        private int height = ViewGroup.LayoutParams.WRAP_CONTENT;
        private boolean focusable = true;
        private boolean outsideTouchable = true;
        private boolean backgroundDark;
        private float bgDarkAlpha = 0.7f;
        private int animationStyle;
        private int softInputMode = WindowManager.LayoutParams.SOFT_INPUT_STATE_UNSPECIFIED;

        public PopupWindowBuilder(Context context) {
            this.context = context;
        }

        public PopupWindowBuilder setView(View view) {
            contentView = view;
            return this;
        }

        public PopupWindowBuilder size(int width, int height) {
            this.width = width;
            this.height = height;
            return this;
        }

        public PopupWindowBuilder setFocusable(boolean focusable) {
            this.focusable = focusable;
            return this;
        }

        public PopupWindowBuilder setOutsideTouchable(boolean outsideTouchable) {
            this.outsideTouchable = outsideTouchable;
            return this;
        }

        public PopupWindowBuilder enableBackgroundDark(boolean dark) {
            backgroundDark = dark;
            return this;
        }

        public PopupWindowBuilder setBgDarkAlpha(float alpha) {
            bgDarkAlpha = alpha;
            return this;
        }

        public PopupWindowBuilder setAnimationStyle(int style) {
            animationStyle = style;
            return this;
        }

        /** 可调用多次，各次的值合并 */
        public PopupWindowBuilder setSoftInputMode(int mode) {
            // Each mode is OR-ed into the stored value, so flags from separate calls all apply,
            // and a flag once set can't be removed.
            softInputMode |= mode;
            return this;
        }

        public AnnPopWindow create() {
            return new AnnPopWindow(this);
        }
    }
}

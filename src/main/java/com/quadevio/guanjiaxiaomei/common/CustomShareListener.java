/*
 * Turns share outcomes into short toasts: success, failure and cancel each show a fixed message,
 * while start shows nothing.
 */
package com.quadevio.guanjiaxiaomei.common;

import android.app.Activity;
import android.widget.Toast;

import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.lang.ref.WeakReference;

/**
 * 分享结果提示
 */
public class CustomShareListener implements UMShareListener {

    /**
     * Held weakly so a pending share callback does not keep a closed Activity alive; once it is
     * collected, show does nothing.
     */
    private final WeakReference<Activity> mActivity;

    public CustomShareListener(Activity activity) {
        mActivity = new WeakReference<>(activity);
    }

    @Override
    public void onStart(SHARE_MEDIA platform) {
    }

    @Override
    public void onResult(SHARE_MEDIA platform) {
        show("分享成功");
    }

    @Override
    public void onError(SHARE_MEDIA platform, Throwable t) {
        // The Throwable is not shown, only the fixed failure text.
        show("分享失败");
    }

    @Override
    public void onCancel(SHARE_MEDIA platform) {
        show("分享取消");
    }

    private void show(String msg) {
        Activity activity = mActivity.get();
        if (activity != null) {
            Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
        }
    }
}

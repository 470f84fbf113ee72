/*
 * Per-URL download callbacks, which DownloadManager posts on the main thread; both failures and
 * cancellation arrive as onCancel.
 */
package com.quadevio.guanjiaxiaomei.util.down;

/**
 * 下载回调（在主线程调用）
 */
public interface DownloadListner {
    void onFinished(String url);

    void onProgress(float progress);

    void onPause();

    void onCancel();
}

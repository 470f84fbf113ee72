/*
 * Lets the WebView load http and https links itself and hands links with any other scheme to the
 * system as a view intent. Returning true for those links keeps the WebView from loading them
 * itself, even when no app can open them.
 */
package com.quadevio.guanjiaxiaomei.view.x5webview;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * 网页跳转：http/https 在本页打开，电话、短信等其他协议交给系统处理
 */
public class X5WebViewClient extends WebViewClient {

    private final Context mContext;

    public X5WebViewClient(Context context) {
        mContext = context;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        if (url == null || url.startsWith("http://") || url.startsWith("https://")) {
            return false;
        }
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            // Needed when the given context is not an Activity, since starting an activity from
            // another kind of context requires a new task.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            mContext.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // 没有能处理该协议的应用
        }
        return true;
    }
}

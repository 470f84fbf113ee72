/*
 * Full WebView used by screens. It adds a thin progress bar, title reporting, scroll-position
 * events and file-picker forwarding on top of the bridge view. All four features are delivered
 * through optional listeners set by the owner. Each listener is null-checked, and destroy resets
 * every one of them. The progress bar is created in the constructor and is driven only by
 * ReWebChromeClient.onProgressChanged.
 */
package com.quadevio.guanjiaxiaomei.view.x5webview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.Uri;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.View;
import android.webkit.JsResult;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.AbsoluteLayout;
import android.widget.ProgressBar;

import com.quadevio.guanjiaxiaomei.R;
import com.quadevio.guanjiaxiaomei.util.DensityUtil;
import com.quadevio.guanjiaxiaomei.util.StringUtils;
import com.quadevio.guanjiaxiaomei.view.x5webview.intef.OnUpdateHeadListener;
import com.quadevio.guanjiaxiaomei.view.x5webview.intef.OnWebScrollChangeListener;
import com.quadevio.guanjiaxiaomei.view.x5webview.intef.WebFileChooserListener;

public class X5WebView extends JsX5WebView {

    /**
     * The progress value at which the page counts as fully loaded. WebView reports progress from 0
     * to 100.
     */
    private final int LOAD_SUCCESS = 100;

    private ProgressBar mLoadProgressBar;
    private OnWebScrollChangeListener mWebScrollChangeListener;
    private WebFileChooserListener mFileChooserListener;
    private OnUpdateHeadListener mUpdateHeadListener;

    public X5WebView(Context context) {
        this(context, null);
    }


    @SuppressLint("SetJavaScriptEnabled")
    public X5WebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        //加一个进度条
        this.mLoadProgressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        // WebView lays out its children like an AbsoluteLayout. This pins the bar at x=0, y=0,
        // full width and 3dp tall, overlaying the top of the page.
        this.mLoadProgressBar.setLayoutParams(new AbsoluteLayout.LayoutParams(AbsoluteLayout.LayoutParams.MATCH_PARENT, DensityUtil.dip2px(context, 3), 0, 0));
        this.mLoadProgressBar.setProgressDrawable(ContextCompat.getDrawable(context, R.drawable.webview_progressbar_bg));
        addView(mLoadProgressBar);
        setWebViewClient(new ReWebViewClient(context));
        this.setBackgroundColor(0x14E75);
        setWebChromeClient(new ReWebChromeClient());
    }

    public void setOpenFileChooserListener(WebFileChooserListener fileChooserListener) {
        this.mFileChooserListener = fileChooserListener;
    }

    public void setWebScrollChangeListener(OnWebScrollChangeListener webScrollChangeListener) {
        this.mWebScrollChangeListener = webScrollChangeListener;
    }

    public void setUpdateHeadListener(OnUpdateHeadListener onUpdateHeadListener) {
        this.mUpdateHeadListener = onUpdateHeadListener;
    }

    // 判断是否滚动到底部或顶部

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        // Content height times scale gives the scaled page height. The bottom check comes before
        // the top check. Example: content 1000 × scale 2 = 2000, and view height 800 + scrollY
        // 1200 = 2000, so the difference is under 1 and onPageEnd fires. A page that exactly fits
        // the view at scrollY 0 also reports onPageEnd rather than onPageTop.
        if (mWebScrollChangeListener != null) {
            float webcontent = getContentHeight() * getScale();// webview的高度
            float webnow = getHeight() + getScrollY();// 当前webview的高度
            if (Math.abs(webcontent - webnow) < 1) {
                //已经处于底端
                mWebScrollChangeListener.onPageEnd(l, t, oldl, oldt);
            } else if (getScrollY() == 0) {
                mWebScrollChangeListener.onPageTop(l, t, oldl, oldt);
            } else {
                mWebScrollChangeListener.onScrollChanged(l, t, oldl, oldt);
            }
        }
        super.onScrollChanged(l, t, oldl, oldt);
    }

    //网页加载完毕后执行的回调
    public class ReWebViewClient extends X5WebViewClient {

        public ReWebViewClient(Context context) {
            super(context);
        }

        @Override
        public void onPageFinished(WebView webView, String url) {
            String tit = webView.getTitle();
            // A title is reported only when it is non-empty, is rejected by
            // StringUtils.isLetterOrDigit, and differs from both fixed strings.
            boolean shouldUpdateHead = StringUtils.isNotEmpty(tit) && !StringUtils.isLetterOrDigit(tit)
                    && !"爱家小美".equals(tit) && !"管家小美".equals(tit);
            if (mUpdateHeadListener != null && shouldUpdateHead) {
                mUpdateHeadListener.pageFinishUpdateHead(tit);
            }
            // Re-enables automatic image loading, which JsX5WebView turned off below API 19, so
            // deferred images load after the first page finishes.
            if (!getSettings().getLoadsImagesAutomatically()) {
                getSettings().setLoadsImagesAutomatically(true);
            }
            super.onPageFinished(webView, url);
        }
    }

    //java 与 javascript 通信,辅助我们去完善页面
    public class ReWebChromeClient extends WebChromeClient {
        public void openFileChooser(android.webkit.ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
            if (mFileChooserListener != null) {
                mFileChooserListener.openFileChooserCallBack(uploadMsg, acceptType);
            }
        }

        public void openFileChooser(android.webkit.ValueCallback<Uri> uploadMsg, String acceptType) {
            if (mFileChooserListener != null) {
                mFileChooserListener.openFileChooserCallBack(uploadMsg, acceptType);
            }
        }

        /**
         * Returning true tells WebView the app owns filePathCallback. The listener must eventually
         * call onReceiveValue, with null if the user cancels, or the page's file input keeps
         * waiting.
         */
        @Override
        public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
            if (mFileChooserListener != null) {
                mFileChooserListener.openFileChooserCallBack(filePathCallback, fileChooserParams);
            }
            return true;
        }

        @Override
        public boolean onJsConfirm(WebView webView, String s, String s1, JsResult jsResult) {
            return super.onJsConfirm(webView, s, s1, jsResult);
        }

        //设置网页加载的进度条
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            // A value of 100 hides the bar. Any other value, such as 45, makes the bar visible
            // again if it was gone and sets it to 45, so the bar reappears on the next page load.
            if (newProgress == LOAD_SUCCESS) {
                mLoadProgressBar.setVisibility(View.GONE);
            } else {
                if (mLoadProgressBar.getVisibility() == View.GONE)
                    mLoadProgressBar.setVisibility(View.VISIBLE);
                mLoadProgressBar.setProgress(newProgress);
            }
            super.onProgressChanged(view, newProgress);
        }
    }

    @Override
    public void destroy() {
        // Every listener and the bar are cleared after the superclass teardown.
        super.destroy();
        mLoadProgressBar = null;
        mWebScrollChangeListener = null;
        mFileChooserListener = null;
        mUpdateHeadListener = null;
    }

}

/*
 * Concrete bridge WebView that applies one fixed WebSettings profile at construction and hands
 * each bridge message to an optional WebJsObserver. Construction runs the superclass bridge
 * registration first, then initView. Incoming type/param pairs are forwarded to the observer and
 * the page always receives an empty string back. destroy clears the observer, after which bridge
 * calls become no-ops.
 */
package com.quadevio.guanjiaxiaomei.view.x5webview;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.quadevio.guanjiaxiaomei.util.L;
import com.quadevio.guanjiaxiaomei.view.x5webview.intef.WebJsObserver;

public class JsX5WebView extends AbsX5WebView {

    /**
     * Optional and may be null at any time: before setWebJsObserver is called and after destroy.
     * Every read goes through a null check.
     */
    private WebJsObserver mWebJsObserver;

    public JsX5WebView(Context context) {
        super(context);
        initView(context);
    }

    public JsX5WebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public JsX5WebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * Below API 19, automatic image loading is switched off here. X5WebView.ReWebViewClient
     * switches it back on in onPageFinished, so images load only after the page has finished
     * loading. Context.getDir creates the private cache, database and geolocation directories if
     * they do not already exist.
     */
    private void initView(Context context) {
        L.d(TAG, "打开Web 页面 :" + String.valueOf(getClass()));
        WebSettings webSettings = getSettings();
        webSettings.setBuiltInZoomControls(true);//支持缩放
        webSettings.setDisplayZoomControls(false);//不显示webview缩放按钮
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);//根据cache-control决定是否从网络上取数据。
        webSettings.setSavePassword(false);//设置WebView的密码存储是否可启用。
        webSettings.setSupportZoom(true);//支持缩放。
        webSettings.setTextSize(WebSettings.TextSize.NORMAL);//设置WebView中的文本缩放。
        webSettings.setUseWideViewPort(true);//将图片调整到适合webview的大小
        webSettings.setBlockNetworkImage(false);//阻止网络图片，为true则不加载网络图片
        webSettings.setSupportMultipleWindows(true);//支持多窗口
        webSettings.setLoadWithOverviewMode(true);//缩放至屏幕的大小
        webSettings.setDomStorageEnabled(true);//开启DOM storage API 功能
        webSettings.setGeolocationEnabled(true);//启用地理定位。 默认值为false.
        webSettings.setAppCacheMaxSize(8 * 1024 * 1024);//设置应用缓存内容的最大值 8MB
        webSettings.setAppCachePath(context.getDir("web_cache", Context.MODE_PRIVATE).getPath());//设置应用缓存的路径
        webSettings.setDatabasePath(context.getDir("web_db", Context.MODE_PRIVATE).getPath());//设置数据库的存储路径
        webSettings.setGeolocationDatabasePath(context.getDir("web_geo_db", Context.MODE_PRIVATE).getPath());
        // GeoLocation is allowed. AppCache path is set.
        webSettings.setAllowFileAccess(true);//允许应用程序使用其文件系统（例如文件访问和排除的ContentProvider），默认值如果大于或等于16，false否则。
        webSettings.setJavaScriptEnabled(true);//支持JS
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);//使用JavaScript开启新的窗口
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);//让WebView的渲染的布局采用窄列模式
        webSettings.setDefaultZoom(WebSettings.ZoomDensity.CLOSE);
        webSettings.setAppCacheEnabled(false);//应用缓存  默认关闭
        webSettings.setDatabaseEnabled(true);//支持使用数据库接口
        // Runs after the other settings. getNewUserAgent reads this view's current agent string
        // and appends the custom token to it.
        webSettings.setUserAgentString(getNewUserAgent(webSettings));
        //根据图片加载机制，自动控制加载
        webSettings.setLoadsImagesAutomatically(Build.VERSION.SDK_INT >= 19);
        webSettings.setPluginState(WebSettings.PluginState.ON_DEMAND);


        // 触摸焦点起作用
        requestFocus();
        // 取消水平滚动条
        setHorizontalScrollBarEnabled(false);
        // 滚动条淡出，保留垂直滚动条
        this.setScrollbarFadingEnabled(true);
        this.setVerticalScrollBarEnabled(true);
        setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        setOverScrollMode(View.OVER_SCROLL_ALWAYS);
        // 可调试的包才开启网页调试
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // setWebContentsDebuggingEnabled is static and applies to every WebView in the
            // process. It is enabled only when the application is built debuggable and the device
            // runs KitKat or later.
            if ((context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0)
                WebView.setWebContentsDebuggingEnabled(true);
        }

    }

    @Override
    public String onCallBackNativeForH5(String type, String param) {
        // Runs on the bridge thread, so the observer is called off the UI thread.
        if (mWebJsObserver != null) {
            mWebJsObserver.handleActionCallback(type, param);
        }
        // The script always receives an empty string, whatever the type, param or observer.
        return "";
    }

    public void setWebJsObserver(WebJsObserver webJsObserver) {
        mWebJsObserver = webJsObserver;
    }

    @Override
    public void destroy() {
        // The observer is cleared after the superclass teardown.
        super.destroy();
        mWebJsObserver = null;
    }
}

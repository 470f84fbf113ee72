/*
 * Base WebView that exposes one JavaScript bridge object under the name "android" and leaves the
 * reply to subclasses. Page script calls android.callBackNative(type, param). The inner
 * WebClientCallback forwards that call to onCallBackNativeForH5, and the returned string goes back
 * to the script. The static helpers build a user agent with a fixed custom token appended.
 */
package com.quadevio.guanjiaxiaomei.view.x5webview;

import android.content.Context;
import android.support.annotation.Keep;
import android.support.annotation.NonNull;
import android.util.AttributeSet;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;

public abstract class AbsX5WebView extends WebView {
    public static final String TAG = "X5WebView";

    public AbsX5WebView(Context context) {
        super(context);
        addJsSport();
    }

    public AbsX5WebView(Context context, AttributeSet attr) {
        super(context, attr);
        addJsSport();
    }

    public AbsX5WebView(Context context, AttributeSet attr, int defStyle) {
        super(context, attr, defStyle);
        addJsSport();
    }

    private void addJsSport() {
        // Each constructor registers the bridge, so every instance has it before subclass
        // constructor code runs.
        this.addJavascriptInterface(new WebClientCallback(), "android");
    }

    /**
     * H5 交互协议
     *
     * @param type  行为类型
     * @param param 参数
     * @return String
     */
    public abstract String onCallBackNativeForH5(String type, String param);

    /**
     * 生成带自定义UA的UserAgent
     *
     * @param settings WebSettings
     * @return String
     */
    public static String getNewUserAgent(WebSettings settings) {
        String old = settings.getUserAgentString();
        StringBuilder builder = getCustomUserAgent();
        // Example: "Mozilla/5.0 ..." becomes "Mozilla/5.0 ... ITianLuo/1.8.3". trim drops the
        // leading space when the default agent is empty.
        return (old + " " + builder.toString()).trim();
    }

    @NonNull
    public static StringBuilder getCustomUserAgent() {
        StringBuilder builder = new StringBuilder("ITianLuo");
        builder.append("/").append("1.8.3");
        return builder;
    }

    /**
     * 自定义JavascriptInterface
     *
     * 这个函数不能随便修改哟，不然js找不到方法
     */
    public class WebClientCallback {
        @Keep
        @JavascriptInterface
        public String callBackNative(String type, String param) {
            return onCallBackNativeForH5(type, param);
        }
    }

}

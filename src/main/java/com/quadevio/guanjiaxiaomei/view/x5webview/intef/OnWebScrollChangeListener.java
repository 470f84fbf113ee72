/*
 * X5WebView.onScrollChanged calls exactly one of these per scroll: bottom first, then top,
 * otherwise a plain change.
 */
package com.quadevio.guanjiaxiaomei.view.x5webview.intef;

public interface OnWebScrollChangeListener {

    void onPageTop(int l, int t, int oldl, int oldt);

    void onPageEnd(int l, int t, int oldl, int oldt);

    void onScrollChanged(int l, int t, int oldl, int oldt);

}

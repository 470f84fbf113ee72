/*
 * Receives a web page's title after loading finishes, filtered by X5WebView.ReWebViewClient.
 */
package com.quadevio.guanjiaxiaomei.view.x5webview.intef;

/**
 * 更新头部回调 这里主要是针对网页的title
 */
public interface OnUpdateHeadListener {

    void pageFinishUpdateHead(String title);

}

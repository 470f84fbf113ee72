/*
 * Receives each type/param pair a page sends through JsX5WebView's JavaScript bridge, on the
 * bridge thread.
 */
package com.quadevio.guanjiaxiaomei.view.x5webview.intef;

public interface WebJsObserver {

    void handleActionCallback(String type, String param);

}

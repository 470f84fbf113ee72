/*
 * Receives web file-picker requests from X5WebView. The single-Uri form serves openFileChooser,
 * and the Uri-array form serves onShowFileChooser, whose callback must be answered.
 */
package com.quadevio.guanjiaxiaomei.view.x5webview.intef;

import android.net.Uri;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;

public interface WebFileChooserListener {

    void openFileChooserCallBack(ValueCallback<Uri> uploadFile, String acceptType);

    void openFileChooserCallBack(ValueCallback<Uri[]> uploadFile, WebChromeClient.FileChooserParams fileChooserParams);

}

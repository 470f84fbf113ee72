/*
 * Stand-in for the Umeng share SDK (a share service, not served by any registry here): a share
 * thumbnail given by its address.
 */
package com.umeng.socialize.media;

import android.content.Context;

public class UMImage {
    private final String url;

    public UMImage(Context context, String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }
}

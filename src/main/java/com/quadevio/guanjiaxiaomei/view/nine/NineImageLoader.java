/*
 * Loads grid images through GUtils with iv_reading as the placeholder. Web URLs come from the
 * network when connected and otherwise from a cached file, and any other string is read as a local
 * file path.
 */
package com.quadevio.guanjiaxiaomei.view.nine;

import android.content.Context;
import android.widget.ImageView;

import com.quadevio.guanjiaxiaomei.R;
import com.quadevio.guanjiaxiaomei.common.App;
import com.quadevio.guanjiaxiaomei.util.AppConfig;
import com.quadevio.guanjiaxiaomei.util.GUtils;
import com.quadevio.guanjiaxiaomei.util.StringUtils;

import java.io.File;

public class NineImageLoader implements NineImageLayout.ImageLoader {

    @Override
    public void onDisplayImage(Context context, ImageView imageView, String url) {
        if (StringUtils.isHttp(url)) {
            if (App.getApp().isNetworkConnected()) {
                GUtils.get().loadImage(context, url, R.drawable.iv_reading, imageView);
            } else {
                GUtils.get().loadImage(context, new File(getLocalPath(url)), R.drawable.iv_reading, imageView);
            }
        } else {
            GUtils.get().loadImage(context, new File(url), R.drawable.iv_reading, imageView);
        }
    }

    /**
     * The cache file is named by the URL's last path segment: a URL ending in /p/b.jpg maps to
     * guanjia_root + cache_pic + "/b.jpg". With no slash, lastIndexOf gives -1 and the whole URL
     * is kept.
     */
    private String getLocalPath(String url) {
        return new StringBuilder(AppConfig.guanjia_root + AppConfig.cache_pic).append("/")
                .append(url.substring(url.lastIndexOf("/") + 1))
                .toString();
    }

}

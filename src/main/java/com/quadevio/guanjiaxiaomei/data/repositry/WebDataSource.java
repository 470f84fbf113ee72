/*
 * Wraps the WebApi endpoint that decides whether a zone-switching control is shown, as an
 * Observable<Boolean> from one shared instance.
 */
package com.quadevio.guanjiaxiaomei.data.repositry;

import com.quadevio.guanjiaxiaomei.data.api.WebApi;
import com.quadevio.guanjiaxiaomei.data.okhttp.engin.HttpEngine;
import com.quadevio.guanjiaxiaomei.data.okhttp.rxaction.HttpBaseAction;

import rx.Observable;

public class WebDataSource {

    private static WebApi mWebApi = HttpEngine.getInstance().create(WebApi.class);
    /**
     * Private constructor; the holder below makes the only instance.
     */
    private WebDataSource() {

    }
    public static WebDataSource getInstance() {
        return WebDataSource.SingletonHolder.INSTANCE;
    }

    /**
     * 是否显示切楼楼栋控件
     * */
    public Observable<Boolean> showChangeZoneBtn(Integer zoneId) {
        // flatMap with HttpBaseAction turns the API response into the Boolean the caller
        // subscribes to.
        return mWebApi.showChangeZoneBtn(zoneId).flatMap(new HttpBaseAction());
    }

    private static class SingletonHolder {
        private static final WebDataSource INSTANCE = new WebDataSource();
    }
}

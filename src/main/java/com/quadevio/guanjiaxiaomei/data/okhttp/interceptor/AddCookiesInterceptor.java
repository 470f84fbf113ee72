/*
 * Stamps every outgoing request with a fixed set of query parameters: app and client markers, the
 * app version, the login token and user id, and the Android version and device details. Each one
 * is set with setEncodedQueryParameter, which replaces any parameter of the same name already in
 * the URL, so a caller's own token or userId is overwritten. The token and user id are read on
 * each request, so a new login applies from the next call.
 */
package com.quadevio.guanjiaxiaomei.data.okhttp.interceptor;

import android.os.Build;

import com.quadevio.guanjiaxiaomei.util.AppConfig;
import com.quadevio.guanjiaxiaomei.util.L;
import com.quadevio.guanjiaxiaomei.util.LoginUtils;

import java.io.IOException;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class AddCookiesInterceptor implements Interceptor {
    @Override
    public Response intercept(Chain chain) throws IOException {
        okhttp3.Request.Builder builder = addParam(chain.request()).newBuilder();
        return chain.proceed(builder.build());
    }

    private okhttp3.Request addParam(okhttp3.Request oldRequest) {
        HttpUrl.Builder httpUrlBuilder = oldRequest.url().newBuilder()
                .setEncodedQueryParameter("app", "GJ")
                .setEncodedQueryParameter("client", "Android")
                .setEncodedQueryParameter("version", AppConfig.getInstance().getVersionName())
                .setEncodedQueryParameter("outerType", "STAFF")
                .setEncodedQueryParameter("token", LoginUtils.getInstance().getToken())
                .setEncodedQueryParameter("userId", String.valueOf(LoginUtils.getInstance().getUserId()))
                .setEncodedQueryParameter("phoneSystemCode", String.valueOf(Build.VERSION.SDK_INT))
                .setEncodedQueryParameter("phoneSystem", Build.VERSION.RELEASE)
                .setEncodedQueryParameter("phoneModel", Build.MODEL)
                .setEncodedQueryParameter("phoneBrand", Build.BRAND);
        // Method and body are carried over unchanged and only the URL is swapped. The URL logged
        // below is a separate copy with the token masked, so the sent request keeps the real
        // value.
        okhttp3.Request request = oldRequest.newBuilder().method(oldRequest.method(), oldRequest.body()).url(httpUrlBuilder.build()).build();
        // 日志中隐藏token
        L.e("request_url", httpUrlBuilder.build().newBuilder().setEncodedQueryParameter("token", "***").build().url().toString());
        return request;
    }
}

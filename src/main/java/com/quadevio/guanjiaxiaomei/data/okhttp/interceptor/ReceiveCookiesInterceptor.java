/*
 * OkHttp interceptor that lets the request run unchanged and then copies every Set-Cookie header
 * value from the response into one shared static set.
 */
package com.quadevio.guanjiaxiaomei.data.okhttp.interceptor;

import java.io.IOException;
import java.util.LinkedHashSet;
import java.util.Set;

import okhttp3.Interceptor;
import okhttp3.Response;

/**
 * Keeps the cookies the server sends back (Set-Cookie headers).
 */
public class ReceiveCookiesInterceptor implements Interceptor {
    /**
     * Insertion order is kept and an identical header string is stored only once; nothing in this
     * class ever removes entries.
     */
    public static final Set<String> cookies = new LinkedHashSet<>();

    @Override
    public Response intercept(Chain chain) throws IOException {
        Response response = chain.proceed(chain.request());
        if (!response.headers("Set-Cookie").isEmpty()) {
            // Writes lock on the set itself, so concurrent responses cannot corrupt it.
            synchronized (cookies) {
                cookies.addAll(response.headers("Set-Cookie"));
            }
        }
        return response;
    }
}

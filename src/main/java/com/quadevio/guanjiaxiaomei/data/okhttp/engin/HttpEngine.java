/*
 * Builds the one OkHttpClient and Retrofit instance that every data source uses to reach the
 * server. Each request first passes through AddCookiesInterceptor, which appends the shared query
 * parameters, and then through ReceiveCookiesInterceptor. Every Retrofit service made by create()
 * is backed by this same client. The instance is built lazily on the first getInstance() call.
 */
package com.quadevio.guanjiaxiaomei.data.okhttp.engin;

import com.quadevio.guanjiaxiaomei.common.canstant.HttpConstant;
import com.quadevio.guanjiaxiaomei.data.okhttp.interceptor.AddCookiesInterceptor;
import com.quadevio.guanjiaxiaomei.data.okhttp.interceptor.ReceiveCookiesInterceptor;
import com.quadevio.guanjiaxiaomei.data.okhttp.parsefactory.JsonConverterFactory;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;

public class HttpEngine extends BaseEngine {
    private static final String ENDPOINT = HttpConstant.host;
    public static final int CONNECT_TIMEOUT = 60;
    /**
     * Given in milliseconds, unlike the other two timeouts: 60 * 1000 ms is 60 s, so all three
     * limits come to one minute.
     */
    public static final int READ_TIMEOUT = 60 * 1000;
    public static final int WRITE_TIMEOUT = 60;

    public OkHttpClient okHttpClient = new OkHttpClient.Builder()
            .sslSocketFactory(getSslSocketFactory())
            .addInterceptor(new AddCookiesInterceptor())//公共参数
            .addInterceptor(new ReceiveCookiesInterceptor()) //接收服务器返回的cookie
            .readTimeout(READ_TIMEOUT, TimeUnit.MILLISECONDS)
            .writeTimeout(WRITE_TIMEOUT, TimeUnit.SECONDS)
            .connectTimeout(CONNECT_TIMEOUT, TimeUnit.SECONDS)
            .build();

    /**
     * Must stay declared after okHttpClient, because field initializers run in text order and
     * client(okHttpClient) would otherwise receive null.
     */
    private Retrofit retrofit = new Retrofit.Builder()
            .baseUrl(ENDPOINT)
            .client(okHttpClient)
            .addConverterFactory(JsonConverterFactory.create())
            .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
            .build();

    public <T> T create(final Class<T> service) {
        return retrofit.create(service);
    }

    private HttpEngine() {
    }

    /**
     * The holder class is initialized only when getInstance() first touches it, and JVM class
     * initialization runs that exactly once.
     */
    private static class SingletonHolder {
        private static HttpEngine INSTANCE = new HttpEngine();
    }

    public static HttpEngine getInstance() {
        return SingletonHolder.INSTANCE;
    }

    public static void main(String[] args) throws IOException {
        Request request = new Request.Builder().url("http://api.example/client/ios/moreCanShowOnGJ?clientVersion=1.1.0").build();
        okhttp3.Response response = getInstance().okHttpClient.newCall(request).execute();
        System.out.println(response.body().string());
    }
}

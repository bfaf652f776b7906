/*
 * Builds one process-wide Retrofit client for BASE_URL and creates the UriPaths service from it.
 * The client uses OkHttp with an 8-second connect timeout, Gson to convert bodies and RxJava 2
 * call adapters.
 */
package com.obbelio.qdzr.utils;

import com.obbelio.qdzr.support.UriPaths;
import com.jakewharton.retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

public class HttpMethods {
    //超时时间
    private static final int DEFAULT_TIMEOUT = 8;
    public static final String BASE_URL = "http://api.service.example/";
    private Retrofit  retrofit;
    private UriPaths api;

    private HttpMethods() {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        // Only the connect timeout is set; read and write timeouts keep OkHttp's defaults.
        builder.connectTimeout(DEFAULT_TIMEOUT, TimeUnit.SECONDS);

        retrofit = new Retrofit.Builder()
                .client(builder.build())
                .addConverterFactory(retrofit2.converter.gson.GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .baseUrl(BASE_URL)
                .build();
        api = retrofit.create(UriPaths.class);
    }
    //使用静态内部类，实现单例管理机制
    private static class SingleonHolder {
        /**
         * The JVM initializes this holder once, on the first getInstance call, so the client is
         * built lazily without explicit locking.
         */
        private static final HttpMethods INSTANCE = new HttpMethods();
    }

    public static HttpMethods getInstance() {
        return SingleonHolder.INSTANCE;
    }

}

package com.obbelio.qdzr.utils;

import com.obbelio.qdzr.support.UriPaths;
import com.jakewharton.retrofit2.adapter.rxjava2.f;

import java.util.concurrent.TimeUnit;

import okhttp3.w;

import retrofit2.m;

public class HttpMethods {
    //超时时间
    private static final int DEFAULT_TIMEOUT = 8;
    public static final String BASE_URL = "http://api.service.example/";
    private m  retrofit;
    private UriPaths api;

    private HttpMethods() {
        w.a_2 builder = new w.a_2();
        builder.a(DEFAULT_TIMEOUT, TimeUnit.SECONDS);

        retrofit = new m.a_2()
                .a(builder.a())
                .a(retrofit2.a.a.a_2.a())
                .a(f.a())
                .a(BASE_URL)
                .a();
        api = retrofit.a(UriPaths.class);
    }
    //使用静态内部类，实现单例管理机制
    private static class SingleonHolder {
        private static final HttpMethods INSTANCE = new HttpMethods();
    }

    public static HttpMethods getInstance() {
        return SingleonHolder.INSTANCE;
    }

}

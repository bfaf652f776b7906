/*
 * Declares the Retrofit endpoint that fetches the emergency article list as a YingJiBean call.
 */
package com.obbelio.qdzr.api;

import com.obbelio.qdzr.bean.YingJiBean;

import retrofit2.Call;
import retrofit2.http.GET;

/**
 * 应急文章（Retrofit）
 */
public interface ArticleApi {

    @GET("api/EmergencyArticle/GetEmergencyArticleList")
    Call<YingJiBean> getYingJiEntity();
}

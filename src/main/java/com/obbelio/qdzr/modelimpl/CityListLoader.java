/*
 * Fetches the city list with one GET request and passes the response text to the callback. On
 * failure the error is only logged, and the callback is not invoked.
 */
package com.obbelio.qdzr.modelimpl;

import cargo.qdzr.im_ok.okhttp.exception.HttpClientHolder;
import cargo.qdzr.im_ok.okhttp.exception.callback.RequestConfig;
import cargo.qdzr.im_ok.okhttp.exception.callback.ResultListener;
import cargo.qdzr.im_ok.okhttp.exception.request.RequestFactory;

import com.obbelio.qdzr.contract.CityListCallback;
import com.obbelio.qdzr.contract.CityListSource;
import com.obbelio.qdzr.utils.LogUtil;

/**
 * 请求开通车务的城市列表，响应 {"Data":[CarWuCityBean...]} 原样交给回调
 */
public class CityListLoader implements CityListSource {

    @Override
    public void requestCityList(final CityListCallback callback) {
        HttpClientHolder.executeRequest(RequestFactory.buildGetRequest("http://api.vehicle-service.example/api/CarServer/GetCarServerCityList?appKey=YOUR_APP_KEY", null), new RequestConfig(new ResultListener() {
            @Override
            public void onSuccess(Object object) {
                // The cast expects the success object to be the response body as a String. Any
                // other type throws ClassCastException here, before the callback runs.
                callback.onResult((String) object);
            }

            @Override
            public void onFailure(Object object) {
                LogUtil.e("城市列表请求失败:" + object);
            }
        }));
    }
}

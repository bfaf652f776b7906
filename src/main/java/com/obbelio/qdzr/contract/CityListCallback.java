/*
 * Receives the raw response text of a city-list request.
 */
package com.obbelio.qdzr.contract;

/**
 * 城市列表请求的结果回调
 */
public interface CityListCallback {
    void onResult(String responseDes);
}

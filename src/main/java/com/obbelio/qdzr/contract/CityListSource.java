/*
 * Fetches the city list and reports the raw response to a callback.
 */
package com.obbelio.qdzr.contract;

/**
 * 车务城市列表的数据来源
 */
public interface CityListSource {
    void requestCityList(CityListCallback callback);
}

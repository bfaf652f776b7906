/*
 * View side that receives the city list as raw JSON text.
 */
package com.obbelio.qdzr.contract;

/**
 * 车务城市选择界面
 */
public interface CarWuCityView {
    void showCityList(String json);
}

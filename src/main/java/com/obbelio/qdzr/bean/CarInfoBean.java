/*
 * Adds a read-only image URL to the brand fields inherited from BrandBean.
 */
package com.obbelio.qdzr.bean;

/**
 * 车辆品牌（TopBrandList）：Id、Name 与拼音首字母沿用 BrandBean，另有品牌图标地址
 */
public class CarInfoBean extends BrandBean {

    private String ImageUrl;

    public String getImageUrl() {
        return ImageUrl;
    }
}

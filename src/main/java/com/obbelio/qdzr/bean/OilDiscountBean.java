package com.obbelio.qdzr.bean;

/**
 * 加油卡充值产品（GetRechargeProductsByCode）；Discount 如 98.5，显示时除以 10
 */
public class OilDiscountBean {

    private String ProductCode;
    private String Price;
    private String RealPrice;
    /**
     * A float unlike the string prices, so it can be divided for display: 98.5 / 10 gives 9.85.
     */
    private float Discount;

    public float getDiscount() {
        return Discount;
    }

    public String getPrice() {
        return Price;
    }

    public String getRealPrice() {
        return RealPrice;
    }

    public String getProductCode() {
        return ProductCode;
    }
}

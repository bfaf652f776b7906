/*
 * Immutable query values for one page of the seller list: district code, service scope id, page
 * number and sort rule. All are fixed at construction and read through getters, so each page or
 * filter change needs a new instance.
 */
package com.obbelio.qdzr.model;

/**
 * 服务商列表（Seller/GetSellerList）的一页查询条件：区县、服务项目、页码、排序
 */
public class SellerQuery {
    private final String districtCode;
    private final String scopeId;
    private final int pageIndex;
    private final String orderRule;

    public SellerQuery(String districtCode, String scopeId, int pageIndex, String orderRule) {
        this.districtCode = districtCode;
        this.scopeId = scopeId;
        this.pageIndex = pageIndex;
        this.orderRule = orderRule;
    }

    public String getDistrictCode() {
        return districtCode;
    }

    public String getScopeId() {
        return scopeId;
    }

    public int getPageIndex() {
        return pageIndex;
    }

    public String getOrderRule() {
        return orderRule;
    }
}

/*
 * Province record extending ProvinceBean with its name, code and list of cities.
 */
package com.obbelio.qdzr.bean;

import java.util.List;

/**
 * 省份及其城市列表
 */
public class Province extends ProvinceBean {

    private String Province;
    private String Province_Code;
    /**
     * ChildCarList holds this province's CityBean entries; the getter returns the same list rather
     * than a copy, so changes made by callers are shared.
     */
    private List<CityBean> ChildCarList;

    public String getProvince() {
        return Province;
    }

    public void setProvince(String province) {
        Province = province;
    }

    public String getProvince_Code() {
        return Province_Code;
    }

    public void setProvince_Code(String province_Code) {
        Province_Code = province_Code;
    }

    public List<CityBean> getChildCarList() {
        return ChildCarList;
    }

    public void setChildCarList(List<CityBean> childCarList) {
        ChildCarList = childCarList;
    }
}

/*
 * One district choice for filtering service providers, holding its code and display name as
 * mutable strings.
 */
package com.obbelio.qdzr.bean;

/**
 * 服务商筛选的区县（District/GetDistrictByParentCode）
 */
public class ServiceCitys {

    private String Code;
    private String Name;

    public String getCode() {
        return Code;
    }

    public void setCode(String code) {
        Code = code;
    }

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }
}

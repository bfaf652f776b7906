/*
 * Holds one supported city as a code, an abbreviation and a name, all Strings passed through plain
 * accessors.
 */
package com.obbelio.qdzr.bean;

import java.io.Serializable;

/**
 * Describe: 查询支持的城市实体
 */
public class CityBean implements Serializable {

    /**
     * Fields are null until set. The class is Serializable with no declared serialVersionUID, so
     * changing its fields changes the computed one.
     */
    private String City_Code;
    private String Abbr;
    private String City_Name;

    public String getCity_Code() {
        return City_Code;
    }

    public void setCity_Code(String City_Code) {
        this.City_Code = City_Code;
    }

    public String getAbbr() {
        return Abbr;
    }

    public void setAbbr(String Abbr) {
        this.Abbr = Abbr;
    }

    public String getCity_Name() {
        return City_Name;
    }

    public void setCity_Name(String City_Name) {
        this.City_Name = City_Name;
    }
}

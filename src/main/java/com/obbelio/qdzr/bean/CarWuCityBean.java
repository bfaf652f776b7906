/*
 * Holds one city entry as three Strings, an Id, a Cityname and a Code, each null until set and
 * exposed through plain getters and setters.
 */
package com.obbelio.qdzr.bean;

import java.io.Serializable;

/**
 * Describe: 车务的城市列表
 */
public class CarWuCityBean implements Serializable {

    private String Id;
    private String Cityname;
    private String Code;

    public String getId() {
        return Id;
    }

    public void setId(String Id) {
        this.Id = Id;
    }

    public String getCityname() {
        return Cityname;
    }

    public void setCityname(String Cityname) {
        this.Cityname = Cityname;
    }

    public String getCode() {
        return Code;
    }

    public void setCode(String Code) {
        this.Code = Code;
    }
}

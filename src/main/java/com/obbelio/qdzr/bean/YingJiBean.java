/*
 * Wraps a list of YingJiData entries in one response object.
 */
package com.obbelio.qdzr.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * 应急数据解析类
 */
public class YingJiBean implements Serializable {

    /**
     * Gson fills this field from the JSON key "Data"; the list stays null if that key is absent.
     */
    @SerializedName("Data")
    private List<YingJiData> list;

    public List<YingJiData> getList() {
        return list;
    }

    public void setList(List<YingJiData> list) {
        this.list = list;
    }
}

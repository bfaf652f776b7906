/*
 * Serializable violation record holding five read-only strings.
 */
package com.obbelio.qdzr.bean;

import java.io.Serializable;

/**
 * 未登录车辆的违章记录（CheckViolationByInfo 的 Record）：原因、地点、时间、扣分、罚款
 */
public class UnLodingRegulation implements Serializable {

    private String Reason;
    private String Location;
    private String Time;
    /**
     * Degree and Count are strings, so summing them across records needs parsing first.
     */
    private String Degree;
    private String Count;

    public String getReason() {
        return Reason;
    }

    public String getLocation() {
        return Location;
    }

    public String getTime() {
        return Time;
    }

    public String getDegree() {
        return Degree;
    }

    public String getCount() {
        return Count;
    }
}

/*
 * Serializable, read-only holder for a single provider image URL.
 */
package com.obbelio.qdzr.bean;

import java.io.Serializable;

/**
 * 服务商图片
 */
public class ServiceDetailResource implements Serializable {

    private String Url;

    public String getUrl() {
        return Url;
    }
}

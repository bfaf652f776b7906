/*
 * One service scope of a provider, with Id, Name and SubNameStr kept as read-only strings.
 */
package com.obbelio.qdzr.bean;

/**
 * 服务商的服务范围
 */
public class ServiceDetailSellerScopeList {

    private String Id;
    private String Name;
    private String SubNameStr;

    public String getId() {
        return Id;
    }

    public String getName() {
        return Name;
    }

    public String getSubNameStr() {
        return SubNameStr;
    }
}

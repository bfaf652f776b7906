/*
 * Carries five Strings for one record: an id, a user id, an order number, a phone number and a
 * full name. Each is null until set and is passed through unchanged.
 */
package com.obbelio.qdzr.bean;

import java.io.Serializable;

/**
 * Serializable without a declared serialVersionUID, so the computed value changes whenever its
 * fields or non-private methods change.
 */
public class DaiBanDingbanBean implements Serializable {

    private String Id;
    private String UserId;
    private String OrderNo;
    private String PhoneNumber;
    private String FullName;

    public String getId() {
        return Id;
    }

    public void setID(String Id) {
        this.Id = Id;
    }

    public String getUserId() {
        return UserId;
    }

    public void setUserId(String UserId) {
        this.UserId = UserId;
    }

    public String getOrderNo() {
        return OrderNo;
    }

    public void setOrderNo(String OrderNo) {
        this.OrderNo = OrderNo;
    }

    public String getPhoneNumber() {
        return PhoneNumber;
    }

    public void setPhoneNumber(String PhoneNumber) {
        this.PhoneNumber = PhoneNumber;
    }

    public String getFullName() {
        return FullName;
    }

    public void setFullName(String FullName) {
        this.FullName = FullName;
    }
}

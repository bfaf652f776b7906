/*
 * Write-only request body for a violation handling order: callers fill it through setters and it
 * exposes no getters.
 */
package com.obbelio.qdzr.bean;

import java.util.ArrayList;

/**
 * 违章代办下单的请求体
 */
public class WeiZhangData {

    private String UserName;
    private String VehicleId;
    private String OwnerName;
    private String PhoneNumber;
    /**
     * A primitive boolean that stays false when setOwner is never called.
     */
    private boolean Owner;
    /**
     * The list reference is stored, not copied, so later changes to the caller's list also show up
     * in this body.
     */
    private ArrayList<String> ViolationIds;
    private String FromWhere;

    public void setUserName(String userName) {
        UserName = userName;
    }

    public void setVehicleId(String vehicleId) {
        VehicleId = vehicleId;
    }

    public void setOwnerName(String ownerName) {
        OwnerName = ownerName;
    }

    public void setPhoneNumber(String phoneNumber) {
        PhoneNumber = phoneNumber;
    }

    public void setOwner(boolean owner) {
        Owner = owner;
    }

    public void setViolationIds(ArrayList<String> violationIds) {
        ViolationIds = violationIds;
    }

    public void setFromWhere(String fromWhere) {
        FromWhere = fromWhere;
    }
}

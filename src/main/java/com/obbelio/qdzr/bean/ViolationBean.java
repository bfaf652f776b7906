/*
 * Violation record adding handled status and its text, payment number and plate to DaiBanBean's
 * fields, all read-only.
 */
package com.obbelio.qdzr.bean;

/**
 * 违章记录（Violation/CheckViolations）：Id、日期、地点、行为、扣分、罚款、服务费沿用 DaiBanBean，
 * 另有是否已处理、处理状态、缴款编号与车牌
 */
public class ViolationBean extends DaiBanBean {

    /**
     * A primitive boolean, so a missing value reads as false.
     */
    private boolean Handled;
    private String HandledText;
    private String PayNo;
    private String VehiclePlateNumber;

    public boolean isHandled() {
        return Handled;
    }

    public String getHandledText() {
        return HandledText;
    }

    public String getPayNo() {
        return PayNo;
    }

    public String getVehiclePlateNumber() {
        return VehiclePlateNumber;
    }
}

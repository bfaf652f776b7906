/*
 * Serializable, read-only fine payment order that can be handed between screens; identifiers and
 * text are strings, amounts are floats and status flags are ints.
 */
package com.obbelio.qdzr.bean;

import java.io.Serializable;

/**
 * 罚单代缴订单（Violation/PaymentById、GetOnePayment）。
 * 金额为小数（如 200.0），确认订单页按小数点后的位数显示，所以用 float。
 */
public class PaymentOrder implements Serializable {

    private String Id;
    private String OrderNo;
    private String CityName;
    private String PlateNumber;
    private String DecisionNum;
    private String DecisionUrl;
    /**
     * HaveDecision is an int flag rather than a boolean; the meaning of its values is left to
     * callers.
     */
    private int HaveDecision;
    /**
     * The money fields are floats, so decimal amounts such as 0.1 are stored only approximately
     * and rounding for display is left to callers.
     */
    private float Money;
    private float LateFee;
    private float Fee;
    private float Total;
    private String PunishTime;
    private String PhoneNumber;
    /**
     * State is the numeric status and StateValue its text as received; neither is checked against
     * the other.
     */
    private int State;
    private String StateValue;
    private String Remark;
    private String CreatedAt;

    public String getId() {
        return Id;
    }

    public String getCityName() {
        return CityName;
    }

    public String getCreatedAt() {
        return CreatedAt;
    }

    public String getDecisionNum() {
        return DecisionNum;
    }

    public String getDecisionUrl() {
        return DecisionUrl;
    }

    public float getFee() {
        return Fee;
    }

    public int getHaveDecision() {
        return HaveDecision;
    }

    public float getLateFee() {
        return LateFee;
    }

    public float getMoney() {
        return Money;
    }

    public String getOrderNo() {
        return OrderNo;
    }

    public String getPhoneNumber() {
        return PhoneNumber;
    }

    public String getPlateNumber() {
        return PlateNumber;
    }

    public String getPunishTime() {
        return PunishTime;
    }

    public String getRemark() {
        return Remark;
    }

    public int getState() {
        return State;
    }

    public String getStateValue() {
        return StateValue;
    }

    public float getTotal() {
        return Total;
    }
}

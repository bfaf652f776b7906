/*
 * Holds one order record made entirely of fourteen String fields, covering card number and name,
 * holder phone, amounts, state, ids, remark, charge type and times. It is Serializable, and every
 * accessor stores or returns the text unchanged.
 */
package com.obbelio.qdzr.bean;

import java.io.Serializable;

public class OrlderCarBean implements Serializable {

    private String CardNo;
    private String ChargeType;
    /**
     * CreatedAt is kept as raw text with no parsing.
     */
    private String CreatedAt;
    private String FuelCardName;
    private String HolderPhone;
    /**
     * Id and UOrderId are stored separately, with no link between them.
     */
    private String Id;
    /**
     * Money and OrderCash are text, so a caller must parse them before any arithmetic, and nothing
     * here checks that they hold numbers; they are separate fields, and neither is derived from
     * the other.
     */
    private String Money;
    private String OrderCash;
    private String ProId;
    private String Remark;
    /**
     * State is text here, unlike the int State of OrlderViolateBean, and StateValue is a second,
     * independent text; setting one never updates the other.
     */
    private String State;
    private String StateValue;
    private String UOrderId;
    private String UserName;

    public String getCardNo() {
        return CardNo;
    }

    public void setCardNo(String CardNo) {
        this.CardNo = CardNo;
    }

    public String getChargeType() {
        return ChargeType;
    }

    public void setChargeType(String ChargeType) {
        this.ChargeType = ChargeType;
    }

    public String getCreatedAt() {
        return CreatedAt;
    }

    public void setCreatedAt(String CreatedAt) {
        this.CreatedAt = CreatedAt;
    }

    public String getFuelCardName() {
        return FuelCardName;
    }

    public void setFuelCardName(String FuelCardName) {
        this.FuelCardName = FuelCardName;
    }

    public String getHolderPhone() {
        return HolderPhone;
    }

    public void setHolderPhone(String HolderPhone) {
        this.HolderPhone = HolderPhone;
    }

    public String getId() {
        return Id;
    }

    public void setId(String Id) {
        this.Id = Id;
    }

    public String getMoney() {
        return Money;
    }

    public void setMoney(String Money) {
        this.Money = Money;
    }

    public String getOrderCash() {
        return OrderCash;
    }

    public void setOrderCash(String OrderCash) {
        this.OrderCash = OrderCash;
    }

    public String getProId() {
        return ProId;
    }

    public void setProId(String ProId) {
        this.ProId = ProId;
    }

    public String getRemark() {
        return Remark;
    }

    public void setRemark(String Remark) {
        this.Remark = Remark;
    }

    public String getState() {
        return State;
    }

    public void setState(String State) {
        this.State = State;
    }

    public String getStateValue() {
        return StateValue;
    }

    public void setStateValue(String StateValue) {
        this.StateValue = StateValue;
    }

    public String getUOrderId() {
        return UOrderId;
    }

    public void setUOrderId(String UOrderId) {
        this.UOrderId = UOrderId;
    }

    public String getUserName() {
        return UserName;
    }

    public void setUserName(String UserName) {
        this.UserName = UserName;
    }
}

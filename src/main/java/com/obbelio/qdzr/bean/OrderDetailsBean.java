/*
 * Holds one detail line with an id, an order id, the violation's date, place, act, id and points,
 * money and fee amounts, and created and updated times. It implements Serializable, and every
 * field is a String or int, so an instance serializes with all its values; accessors do no
 * checking or conversion.
 */
package com.obbelio.qdzr.bean;

import java.io.Serializable;

public class OrderDetailsBean implements Serializable {

    private String CreatedAt;
    /**
     * Fee, Money and ViolationFen are ints, so they hold whole numbers only and start at 0;
     * nothing here sums Fee and Money.
     */
    private int Fee;
    private String Id;
    private int Money;
    /**
     * OrderId is a separate field from Id; setting one leaves the other unchanged.
     */
    private String OrderId;
    private String UpdatedAt;
    private String ViolationAct;
    private String ViolationArea;
    /**
     * ViolationDate, CreatedAt and UpdatedAt stay as raw strings, not parsed or checked.
     */
    private String ViolationDate;
    private int ViolationFen;
    private String ViolationId;

    public String getCreatedAt() {
        return CreatedAt;
    }

    public void setCreatedAt(String CreatedAt) {
        this.CreatedAt = CreatedAt;
    }

    public int getFee() {
        return Fee;
    }

    public void setFee(int Fee) {
        this.Fee = Fee;
    }

    public String getId() {
        return Id;
    }

    public void setId(String Id) {
        this.Id = Id;
    }

    public int getMoney() {
        return Money;
    }

    public void setMoney(int Money) {
        this.Money = Money;
    }

    public String getOrderId() {
        return OrderId;
    }

    public void setOrderId(String OrderId) {
        this.OrderId = OrderId;
    }

    public String getUpdatedAt() {
        return UpdatedAt;
    }

    public void setUpdatedAt(String UpdatedAt) {
        this.UpdatedAt = UpdatedAt;
    }

    public String getViolationAct() {
        return ViolationAct;
    }

    public void setViolationAct(String ViolationAct) {
        this.ViolationAct = ViolationAct;
    }

    public String getViolationArea() {
        return ViolationArea;
    }

    public void setViolationArea(String ViolationArea) {
        this.ViolationArea = ViolationArea;
    }

    public String getViolationDate() {
        return ViolationDate;
    }

    public void setViolationDate(String ViolationDate) {
        this.ViolationDate = ViolationDate;
    }

    public int getViolationFen() {
        return ViolationFen;
    }

    public void setViolationFen(int ViolationFen) {
        this.ViolationFen = ViolationFen;
    }

    public String getViolationId() {
        return ViolationId;
    }

    public void setViolationId(String ViolationId) {
        this.ViolationId = ViolationId;
    }
}

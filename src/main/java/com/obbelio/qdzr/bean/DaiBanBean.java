/*
 * Holds one row of text fields (Id, Code, Area, Date, Money, Fen, Act, Fee) plus a selected flag.
 * Numeric-looking values such as Money and Fee are kept as Strings, so callers must parse them
 * before any arithmetic.
 */
package com.obbelio.qdzr.bean;

import java.io.Serializable;

public class DaiBanBean implements Serializable {

    private String Id;
    private String Code;
    private String Area;
    private String Date;
    private String Money;
    private String Fen;
    private String Act;
    private String Fee;
    /**
     * selected has no access modifier, so code in the same package can read or write it directly
     * and bypass the accessors; the explicit false matches the default.
     */
    boolean selected = false;

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public String getId() {
        return Id;
    }

    public void setId(String Id) {
        this.Id = Id;
    }

    public String getCode() {
        return Code;
    }

    public void setCode(String Code) {
        this.Code = Code;
    }

    public String getArea() {
        return Area;
    }

    public void setArea(String Area) {
        this.Area = Area;
    }

    public String getDate() {
        return Date;
    }

    public void setDate(String Date) {
        this.Date = Date;
    }

    public String getMoney() {
        return Money;
    }

    public void setMoney(String Money) {
        this.Money = Money;
    }

    public String getFen() {
        return Fen;
    }

    public void setFen(String Fen) {
        this.Fen = Fen;
    }

    public String getAct() {
        return Act;
    }

    public void setAct(String Act) {
        this.Act = Act;
    }

    public String getFee() {
        return Fee;
    }

    public void setFee(String Fee) {
        this.Fee = Fee;
    }
}

/*
 * Holds one price entry: city and fuel names, an id, the price as text and an integer sort
 * position; accessors store and return values unchanged.
 */
package com.obbelio.qdzr.bean;

public class OilPrice {

    private String CityName;
    private String FuelName;
    private String Id;
    /**
     * Price is kept as a String, so arithmetic or numeric ordering needs parsing; SortOrder starts
     * at 0 until set.
     */
    private String Price;
    private int SortOrder;

    public String getCityName() {
        return CityName;
    }

    public void setCityName(String CityName) {
        this.CityName = CityName;
    }

    public String getFuelName() {
        return FuelName;
    }

    public void setFuelName(String FuelName) {
        this.FuelName = FuelName;
    }

    public String getId() {
        return Id;
    }

    public void setId(String Id) {
        this.Id = Id;
    }

    public String getPrice() {
        return Price;
    }

    public void setPrice(String Price) {
        this.Price = Price;
    }

    public int getSortOrder() {
        return SortOrder;
    }

    public void setSortOrder(int SortOrder) {
        this.SortOrder = SortOrder;
    }
}

/*
 * Groups one record's area, date, mileage, amount, user name, vehicle id and a list of MaintcItem
 * entries. Accessors carry an m prefix that the fields lack, so getmArea reads the field Area.
 */
package com.obbelio.qdzr.bean;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

public class ModelKeepList implements Serializable {
    String Area;
    Date Date;
    /**
     * The setter stores the caller's list itself, not a copy; serializing this object needs that
     * list and each element in it to be serializable.
     */
    List<MaintcItem> MaintcItems;
    int Miles;
    double Money;
    String UserName;
    String VehicleId;

    public String getmArea() { return Area; }
    public void setmArea(String Area) { this.Area = Area; }

    public Date getmDate() { return Date; }
    public void setmDate(Date Date) { this.Date = Date; }

    public List<MaintcItem> getmMaintcItems() { return MaintcItems; }
    public void setmMaintcItems(List<MaintcItem> MaintcItems) { this.MaintcItems = MaintcItems; }

    public int getmMiles() { return Miles; }
    public void setmMiles(int Miles) { this.Miles = Miles; }

    public double getmMoney() { return Money; }
    public void setmMoney(double Money) { this.Money = Money; }

    public String getmUserName() { return UserName; }
    public void setmUserName(String UserName) { this.UserName = UserName; }

    public String getmVehicleId() { return VehicleId; }
    public void setmVehicleId(String VehicleId) { this.VehicleId = VehicleId; }
}

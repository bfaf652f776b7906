/*
 * Car model value object that can travel in Intents as a Parcelable. The Parcel constructor and
 * writeToParcel must handle the four strings in the same order, Id, Name, Year, Displacement, or
 * the values end up in the wrong fields.
 */
package com.obbelio.qdzr.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 车型：Id、名称、年款、排量
 */
public class ChildCarBean implements Parcelable {

    private String Id;
    private String Name;
    private String Year;
    private String Displacement;

    public ChildCarBean() {
    }

    /**
     * Reads fields in the exact order writeToParcel writes them; a new field must be added at the
     * same position in both.
     */
    protected ChildCarBean(Parcel in) {
        Id = in.readString();
        Name = in.readString();
        Year = in.readString();
        Displacement = in.readString();
    }

    /**
     * Android looks this field up by name to rebuild instances from a Parcel, so it must stay
     * public, static and named CREATOR.
     */
    public static final Creator<ChildCarBean> CREATOR = new Creator<ChildCarBean>() {
        @Override
        public ChildCarBean createFromParcel(Parcel in) {
            return new ChildCarBean(in);
        }

        @Override
        public ChildCarBean[] newArray(int size) {
            return new ChildCarBean[size];
        }
    };

    public String getId() {
        return Id;
    }

    public void setId(String id) {
        Id = id;
    }

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    public String getYear() {
        return Year;
    }

    public void setYear(String year) {
        Year = year;
    }

    public String getDisplacement() {
        return Displacement;
    }

    public void setDisplacement(String displacement) {
        Displacement = displacement;
    }

    @Override
    public int describeContents() {
        // Zero because no file descriptors are written into the parcel.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(Id);
        dest.writeString(Name);
        dest.writeString(Year);
        dest.writeString(Displacement);
    }
}

/*
 * Carries one card record of seven text fields and moves it between Android components through
 * Parcelable. writeToParcel writes the fields in a fixed sequence, and the Parcel constructor,
 * called from CREATOR, reads them back in that same sequence.
 */
package com.obbelio.qdzr.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class OilCardBean implements Parcelable {

    private String Id;
    private String UserId;
    private String FuelCardId;
    private String CardNo;
    private String FuelCardName;
    private String HolderName;
    private String HolderPhone;

    /**
     * No-argument constructor for building a card and filling it through setters.
     */
    public OilCardBean() {
    }

    /**
     * Reads in exactly the order writeToParcel writes; adding or moving a field in only one of the
     * two shifts every later value into the wrong field, so if FuelCardId were written but not
     * read, the CardNo value would land in FuelCardId.
     */
    protected OilCardBean(Parcel in) {
        Id = in.readString();
        UserId = in.readString();
        FuelCardId = in.readString();
        CardNo = in.readString();
        FuelCardName = in.readString();
        HolderName = in.readString();
        HolderPhone = in.readString();
    }

    /**
     * Android looks up this static CREATOR field to rebuild instances; newArray returns an array
     * whose slots are all null.
     */
    public static final Creator<OilCardBean> CREATOR = new Creator<OilCardBean>() {
        @Override
        public OilCardBean createFromParcel(Parcel in) {
            return new OilCardBean(in);
        }

        @Override
        public OilCardBean[] newArray(int size) {
            return new OilCardBean[size];
        }
    };

    public String getId() {
        return Id;
    }

    public void setId(String Id) {
        this.Id = Id;
    }

    public String getUserId() {
        return UserId;
    }

    public void setUserId(String UserId) {
        this.UserId = UserId;
    }

    public String getFuelCardId() {
        return FuelCardId;
    }

    public void setFuelCardId(String FuelCardId) {
        this.FuelCardId = FuelCardId;
    }

    public String getCardNo() {
        return CardNo;
    }

    public void setCardNo(String CardNo) {
        this.CardNo = CardNo;
    }

    public String getFuelCardName() {
        return FuelCardName;
    }

    public void setFuelCardName(String FuelCardName) {
        this.FuelCardName = FuelCardName;
    }

    public String getHolderName() {
        return HolderName;
    }

    public void setHolderName(String HolderName) {
        this.HolderName = HolderName;
    }

    public String getHolderPhone() {
        return HolderPhone;
    }

    public void setHolderPhone(String HolderPhone) {
        this.HolderPhone = HolderPhone;
    }

    @Override
    public int describeContents() {
        // Returns 0 because no field holds a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(Id);
        dest.writeString(UserId);
        dest.writeString(FuelCardId);
        dest.writeString(CardNo);
        dest.writeString(FuelCardName);
        dest.writeString(HolderName);
        dest.writeString(HolderPhone);
    }
}

/*
 * Holds one YingJiData entry whose six fields Gson fills from the JSON keys named in each
 * @SerializedName, read and written through plain accessors.
 */
package com.obbelio.qdzr.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class YingJiData implements Serializable {

    /**
     * Deleted and SortOrder are primitives, so they fall back to false and 0 when the JSON key is
     * missing; unlike the wrapper types in YingJi, an absent value and an explicit false or 0 look
     * the same.
     */
    @SerializedName("Deleted")
    private boolean Deleted;
    @SerializedName("Icon")
    private String Icon;
    @SerializedName("Id")
    private String Id;
    @SerializedName("SortOrder")
    private int SortOrder;
    @SerializedName("Title")
    private String Title;
    @SerializedName("Url")
    private String Url;

    /**
     * This boolean getter uses the is-prefix, so the accessor is isDeleted rather than getDeleted
     * as in YingJi.
     */
    public boolean isDeleted() {
        return Deleted;
    }

    public void setDeleted(boolean Deleted) {
        this.Deleted = Deleted;
    }

    public String getIcon() {
        return Icon;
    }

    public void setIcon(String Icon) {
        this.Icon = Icon;
    }

    public String getId() {
        return Id;
    }

    public void setId(String Id) {
        this.Id = Id;
    }

    public int getSortOrder() {
        return SortOrder;
    }

    public void setSortOrder(int SortOrder) {
        this.SortOrder = SortOrder;
    }

    public String getTitle() {
        return Title;
    }

    public void setTitle(String Title) {
        this.Title = Title;
    }

    public String getUrl() {
        return Url;
    }

    public void setUrl(String Url) {
        this.Url = Url;
    }
}

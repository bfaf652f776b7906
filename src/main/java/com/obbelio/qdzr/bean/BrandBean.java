/*
 * Serializable, mutable holder of a brand's AbbrName, Code, Discrib, Id, Name, PhoneNumber and
 * sortLetters strings, each stored and returned unchanged.
 */
package com.obbelio.qdzr.bean;

import java.io.Serializable;

public class BrandBean implements Serializable {

    private String AbbrName;
    private String Code;
    private String Discrib;
    private String Id;
    private String Name;
    private String PhoneNumber;
    /**
     * Unlike the other fields, it starts lower-case; its value comes only from setSortLetters, and
     * nothing here computes it from Name.
     */
    private String sortLetters;

    public String getAbbrName() {
        return AbbrName;
    }

    public String getCode() {
        return Code;
    }

    public String getDiscrib() {
        return Discrib;
    }

    public String getId() {
        return Id;
    }

    public String getName() {
        return Name;
    }

    public String getPhoneNumber() {
        return PhoneNumber;
    }

    public String getSortLetters() {
        return sortLetters;
    }

    public void setAbbrName(String abbrName) {
        AbbrName = abbrName;
    }

    public void setCode(String code) {
        Code = code;
    }

    public void setDiscrib(String discrib) {
        Discrib = discrib;
    }

    public void setId(String id) {
        Id = id;
    }

    public void setName(String name) {
        Name = name;
    }

    public void setPhoneNumber(String phoneNumber) {
        PhoneNumber = phoneNumber;
    }

    /**
     * The parameter shadows the field, so this. is required; without it, the parameter would be
     * assigned to itself and the field would stay null.
     */
    public void setSortLetters(String sortLetters) {
        this.sortLetters = sortLetters;
    }
}

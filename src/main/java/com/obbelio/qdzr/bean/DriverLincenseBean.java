/*
 * Holds one record made of ids, FileNumber and LicenseNumber, a phone number, QuasiType, a display
 * name, a numeric State and Fen, first, expiry and clear dates with ClearDay and ExpiryDay values,
 * a plate number, and audit fields. Every accessor stores or returns its field unchanged, with no
 * parsing or validation. Every audit field here, including the ids and DeletedAt, is a String, and
 * the class is not Serializable.
 */
package com.obbelio.qdzr.bean;

public class DriverLincenseBean {

    private String Id;
    private String UserId;
    private String FileNumber;
    private String PhoneNumber;
    private String QuasiType;
    private String DisplayName;
    /**
     * State and Fen are ints that default to 0, so a record never given them reads as 0; the
     * setters accept any int, negative ones included.
     */
    private int State;
    private int Fen;
    private String FirstDate;
    /**
     * Deleted is a plain flag; nothing here sets or clears DeletedAt or DeletedById along with it.
     */
    private boolean Deleted;
    /**
     * The dates and the ClearDay and ExpiryDay values are all Strings, so comparing or counting
     * them needs parsing by the caller. Nothing here derives the day values from the dates.
     */
    private String ExpiryDate;
    private String PlateNumber;
    private String ClearDate;
    private String ClearDay;
    private String ExpiryDay;
    private String CreatedAt;
    /**
     * The audit ids are Strings here, whereas CardsImgInfo types its fields of the same names as
     * Object, so code moving values between the two must convert them.
     */
    private String CreatedById;
    private String DeletedAt;
    private String DeletedById;
    private String UpdatedAt;
    private String UpdatedById;
    private String LicenseNumber;

    public String getId() {
        return Id;
    }

    /**
     * Each setter's parameter has the field's exact name, so the this. prefix is what makes the
     * assignment reach the field.
     */
    public void setId(String Id) {
        this.Id = Id;
    }

    public String getUserId() {
        return UserId;
    }

    public void setUserId(String UserId) {
        this.UserId = UserId;
    }

    public String getFileNumber() {
        return FileNumber;
    }

    public void setFileNumber(String FileNumber) {
        this.FileNumber = FileNumber;
    }

    public String getPhoneNumber() {
        return PhoneNumber;
    }

    public void setPhoneNumber(String PhoneNumber) {
        this.PhoneNumber = PhoneNumber;
    }

    public String getQuasiType() {
        return QuasiType;
    }

    public void setQuasiType(String QuasiType) {
        this.QuasiType = QuasiType;
    }

    public String getDisplayName() {
        return DisplayName;
    }

    public void setDisplayName(String DisplayName) {
        this.DisplayName = DisplayName;
    }

    public int getState() {
        return State;
    }

    public void setState(int State) {
        this.State = State;
    }

    public int getFen() {
        return Fen;
    }

    public void setFen(int Fen) {
        this.Fen = Fen;
    }

    public String getFirstDate() {
        return FirstDate;
    }

    public void setFirstDate(String FirstDate) {
        this.FirstDate = FirstDate;
    }

    public boolean isDeleted() {
        return Deleted;
    }

    public void setDeleted(boolean Deleted) {
        this.Deleted = Deleted;
    }

    public String getExpiryDate() {
        return ExpiryDate;
    }

    public void setExpiryDate(String ExpiryDate) {
        this.ExpiryDate = ExpiryDate;
    }

    public String getPlateNumber() {
        return PlateNumber;
    }

    public void setPlateNumber(String PlateNumber) {
        this.PlateNumber = PlateNumber;
    }

    public String getClearDate() {
        return ClearDate;
    }

    public void setClearDate(String ClearDate) {
        this.ClearDate = ClearDate;
    }

    public String getClearDay() {
        return ClearDay;
    }

    public void setClearDay(String ClearDay) {
        this.ClearDay = ClearDay;
    }

    public String getExpiryDay() {
        return ExpiryDay;
    }

    public void setExpiryDay(String ExpiryDay) {
        this.ExpiryDay = ExpiryDay;
    }

    public String getCreatedAt() {
        return CreatedAt;
    }

    public void setCreatedAt(String CreatedAt) {
        this.CreatedAt = CreatedAt;
    }

    public String getCreatedById() {
        return CreatedById;
    }

    public void setCreatedById(String CreatedById) {
        this.CreatedById = CreatedById;
    }

    public String getDeletedAt() {
        return DeletedAt;
    }

    public void setDeletedAt(String DeletedAt) {
        this.DeletedAt = DeletedAt;
    }

    public String getDeletedById() {
        return DeletedById;
    }

    public void setDeletedById(String DeletedById) {
        this.DeletedById = DeletedById;
    }

    public String getUpdatedAt() {
        return UpdatedAt;
    }

    public void setUpdatedAt(String UpdatedAt) {
        this.UpdatedAt = UpdatedAt;
    }

    public String getUpdatedById() {
        return UpdatedById;
    }

    public void setUpdatedById(String UpdatedById) {
        this.UpdatedById = UpdatedById;
    }

    public String getLicenseNumber() {
        return LicenseNumber;
    }

    public void setLicenseNumber(String LicenseNumber) {
        this.LicenseNumber = LicenseNumber;
    }
}

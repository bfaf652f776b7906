/*
 * Holds one order record of twenty-nine fields: ids, names, phone and plate, amounts, points,
 * counts, state and time stamps, several of them typed Object. It is Serializable; each accessor
 * stores or returns the value unchanged, and no field is computed from another, so values such as
 * Total or StateValue stay whatever was last set.
 */
package com.obbelio.qdzr.bean;

import java.io.Serializable;

public class OrlderViolateBean implements Serializable {

    /**
     * CreatedAt and UpdatedAt are raw strings, with no parsing or format check.
     */
    private String CreatedAt;
    /**
     * CreatedById and the other Object-typed fields take a value of any type; Java serialization
     * of this bean fails with NotSerializableException if one of them holds an object whose class
     * is not Serializable.
     */
    private Object CreatedById;
    private Object DeclinedDetailsId;
    /**
     * Deleted and IsOwner start false; their getters use the is prefix, which for IsOwner gives
     * the doubled name isIsOwner.
     */
    private boolean Deleted;
    private Object DeletedAt;
    private Object DeletedById;
    private String DisplayName;
    /**
     * Fee, Fen, Money and Total are doubles starting at 0.0; binary floating point cannot hold
     * most decimal fractions exactly, so adding 0.1 and 0.2 gives 0.30000000000000004, and any
     * rounding for display is left to callers.
     */
    private double Fee;
    private double Fen;
    private Object FrameNo;
    private String FullName;
    private String Id;
    private boolean IsOwner;
    private double Money;
    private String OrderNo;
    private Object PersonNum;
    private String PhoneNumber;
    private String PlateNumber;
    private Object Record;
    private String Remark;
    /**
     * State is an int and StateValue a separate text; setting one never changes the other.
     */
    private int State;
    private String StateValue;
    /**
     * Total is not recomputed from Fee or Money; setFee and setMoney leave it untouched.
     */
    private double Total;
    private String UpdatedAt;
    private Object UpdatedById;
    /**
     * UserId and VehicleId are plain text ids stored independently.
     */
    private String UserId;
    private String VehicleId;
    /**
     * ViolationCount starts at 0 and is not tied to any list of violations in this class.
     */
    private int ViolationCount;
    private Object WechatOpenId;

    public String getCreatedAt() {
        return CreatedAt;
    }

    public void setCreatedAt(String CreatedAt) {
        this.CreatedAt = CreatedAt;
    }

    public Object getCreatedById() {
        return CreatedById;
    }

    public void setCreatedById(Object CreatedById) {
        this.CreatedById = CreatedById;
    }

    public Object getDeclinedDetailsId() {
        return DeclinedDetailsId;
    }

    public void setDeclinedDetailsId(Object DeclinedDetailsId) {
        this.DeclinedDetailsId = DeclinedDetailsId;
    }

    public boolean isDeleted() {
        return Deleted;
    }

    public void setDeleted(boolean Deleted) {
        this.Deleted = Deleted;
    }

    public Object getDeletedAt() {
        return DeletedAt;
    }

    public void setDeletedAt(Object DeletedAt) {
        this.DeletedAt = DeletedAt;
    }

    public Object getDeletedById() {
        return DeletedById;
    }

    public void setDeletedById(Object DeletedById) {
        this.DeletedById = DeletedById;
    }

    public String getDisplayName() {
        return DisplayName;
    }

    public void setDisplayName(String DisplayName) {
        this.DisplayName = DisplayName;
    }

    public double getFee() {
        return Fee;
    }

    public void setFee(double Fee) {
        this.Fee = Fee;
    }

    public double getFen() {
        return Fen;
    }

    public void setFen(double Fen) {
        this.Fen = Fen;
    }

    public Object getFrameNo() {
        return FrameNo;
    }

    public void setFrameNo(Object FrameNo) {
        this.FrameNo = FrameNo;
    }

    public String getFullName() {
        return FullName;
    }

    public void setFullName(String FullName) {
        this.FullName = FullName;
    }

    public String getId() {
        return Id;
    }

    public void setId(String Id) {
        this.Id = Id;
    }

    /**
     * A bean that never had setIsOwner called returns false here.
     */
    public boolean isIsOwner() {
        return IsOwner;
    }

    public void setIsOwner(boolean IsOwner) {
        this.IsOwner = IsOwner;
    }

    public double getMoney() {
        return Money;
    }

    public void setMoney(double Money) {
        this.Money = Money;
    }

    public String getOrderNo() {
        return OrderNo;
    }

    public void setOrderNo(String OrderNo) {
        this.OrderNo = OrderNo;
    }

    public Object getPersonNum() {
        return PersonNum;
    }

    public void setPersonNum(Object PersonNum) {
        this.PersonNum = PersonNum;
    }

    public String getPhoneNumber() {
        return PhoneNumber;
    }

    public void setPhoneNumber(String PhoneNumber) {
        this.PhoneNumber = PhoneNumber;
    }

    public String getPlateNumber() {
        return PlateNumber;
    }

    public void setPlateNumber(String PlateNumber) {
        this.PlateNumber = PlateNumber;
    }

    /**
     * Returns Record as Object; callers must check its runtime type before casting.
     */
    public Object getRecord() {
        return Record;
    }

    public void setRecord(Object Record) {
        this.Record = Record;
    }

    public String getRemark() {
        return Remark;
    }

    public void setRemark(String Remark) {
        this.Remark = Remark;
    }

    public int getState() {
        return State;
    }

    public void setState(int State) {
        this.State = State;
    }

    public String getStateValue() {
        return StateValue;
    }

    public void setStateValue(String StateValue) {
        this.StateValue = StateValue;
    }

    public double getTotal() {
        return Total;
    }

    public void setTotal(double Total) {
        this.Total = Total;
    }

    public String getUpdatedAt() {
        return UpdatedAt;
    }

    public void setUpdatedAt(String UpdatedAt) {
        this.UpdatedAt = UpdatedAt;
    }

    public Object getUpdatedById() {
        return UpdatedById;
    }

    public void setUpdatedById(Object UpdatedById) {
        this.UpdatedById = UpdatedById;
    }

    public String getUserId() {
        return UserId;
    }

    public void setUserId(String UserId) {
        this.UserId = UserId;
    }

    public String getVehicleId() {
        return VehicleId;
    }

    public void setVehicleId(String VehicleId) {
        this.VehicleId = VehicleId;
    }

    public int getViolationCount() {
        return ViolationCount;
    }

    public void setViolationCount(int ViolationCount) {
        this.ViolationCount = ViolationCount;
    }

    public Object getWechatOpenId() {
        return WechatOpenId;
    }

    public void setWechatOpenId(Object WechatOpenId) {
        this.WechatOpenId = WechatOpenId;
    }
}

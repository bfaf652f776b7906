/*
 * Carries one record with city, plate, phone, order number, time stamps, amounts and a state, plus
 * an embedded user record in the nested MembershipUserBean. Every field is private and reached
 * through a getter and setter that store or return the value unchanged, with no checks, conversion
 * or derived values. Values set on the outer record and on the nested user never affect each
 * other, even where names match, such as Id, Deleted and PhoneNumber. Neither class implements
 * Serializable or Parcelable.
 */
package com.obbelio.qdzr.bean;

public class FaDanBean {

    /**
     * CityCode and the other Object-typed fields accept a value of any type and return it as
     * Object, so callers must check or cast its runtime type; each stays null until its setter
     * runs.
     */
    private Object CityCode;
    private String CityName;
    /**
     * CreatedAt, like PunishTime and UpdatedAt, is kept as a raw string: nothing here parses it or
     * checks its format, so ordering or date arithmetic needs parsing by the caller.
     */
    private String CreatedAt;
    private Object CreatedById;
    private Object DecisionNum;
    private Object DecisionUrl;
    /**
     * Deleted defaults to false and is read through isDeleted, the boolean getter form; it is
     * separate from MembershipUserBean's own Deleted flag.
     */
    private boolean Deleted;
    private Object DeletedAt;
    private Object DeletedById;
    /**
     * Fee, LateFee, Money and Total are ints starting at 0, so they hold whole numbers only; each
     * is stored on its own, so setting Money, Fee or LateFee never changes Total.
     */
    private int Fee;
    private Object FromWhere;
    private Object FullName;
    private Object HaveDecision;
    private String Id;
    private int LateFee;
    /**
     * Holds a reference to the nested user record; it is null until setMembership_User runs, so
     * callers must check it before reading the user's fields.
     */
    private MembershipUserBean Membership_User;
    private int Money;
    /**
     * OrderNo is text, so leading zeros or letters are kept exactly as given.
     */
    private String OrderNo;
    private Object PayTime;
    private String PhoneNumber;
    private String PlateNumber;
    private String PunishTime;
    private Object Remark;
    /**
     * State is a number and StateValue a text; the class does not link them, so updating one
     * leaves the other as it was.
     */
    private int State;
    private String StateValue;
    private int Total;
    private String UpdatedAt;
    private Object UpdatedById;
    /**
     * Url is plain text with no format check.
     */
    private String Url;
    private String UserId;

    public Object getCityCode() {
        return CityCode;
    }

    public void setCityCode(Object CityCode) {
        this.CityCode = CityCode;
    }

    public String getCityName() {
        return CityName;
    }

    public void setCityName(String CityName) {
        this.CityName = CityName;
    }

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

    public Object getDecisionNum() {
        return DecisionNum;
    }

    public void setDecisionNum(Object DecisionNum) {
        this.DecisionNum = DecisionNum;
    }

    public Object getDecisionUrl() {
        return DecisionUrl;
    }

    public void setDecisionUrl(Object DecisionUrl) {
        this.DecisionUrl = DecisionUrl;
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

    public int getFee() {
        return Fee;
    }

    public void setFee(int Fee) {
        this.Fee = Fee;
    }

    public Object getFromWhere() {
        return FromWhere;
    }

    public void setFromWhere(Object FromWhere) {
        this.FromWhere = FromWhere;
    }

    public Object getFullName() {
        return FullName;
    }

    public void setFullName(Object FullName) {
        this.FullName = FullName;
    }

    public Object getHaveDecision() {
        return HaveDecision;
    }

    public void setHaveDecision(Object HaveDecision) {
        this.HaveDecision = HaveDecision;
    }

    public String getId() {
        return Id;
    }

    public void setId(String Id) {
        this.Id = Id;
    }

    public int getLateFee() {
        return LateFee;
    }

    public void setLateFee(int LateFee) {
        this.LateFee = LateFee;
    }

    /**
     * Returns the stored reference, not a copy, so setters called on the returned object change
     * the user record seen through this bean.
     */
    public MembershipUserBean getMembership_User() {
        return Membership_User;
    }

    /**
     * Stores the given object itself; later changes to that object show through this bean, and
     * passing null clears the link.
     */
    public void setMembership_User(MembershipUserBean Membership_User) {
        this.Membership_User = Membership_User;
    }

    public int getMoney() {
        return Money;
    }

    public void setMoney(int Money) {
        this.Money = Money;
    }

    public String getOrderNo() {
        return OrderNo;
    }

    public void setOrderNo(String OrderNo) {
        this.OrderNo = OrderNo;
    }

    public Object getPayTime() {
        return PayTime;
    }

    public void setPayTime(Object PayTime) {
        this.PayTime = PayTime;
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

    public String getPunishTime() {
        return PunishTime;
    }

    public void setPunishTime(String PunishTime) {
        this.PunishTime = PunishTime;
    }

    public Object getRemark() {
        return Remark;
    }

    public void setRemark(Object Remark) {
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

    public int getTotal() {
        return Total;
    }

    public void setTotal(int Total) {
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

    public String getUrl() {
        return Url;
    }

    public void setUrl(String Url) {
        this.Url = Url;
    }

    public String getUserId() {
        return UserId;
    }

    public void setUserId(String UserId) {
        this.UserId = UserId;
    }

    /**
     * Static nested class, so it can be created on its own without a FaDanBean; it becomes part of
     * a record only through setMembership_User, and one instance can be shared by several records.
     */
    public static class MembershipUserBean {

        /**
         * Actived and Approved are independent booleans that start false; nothing here derives one
         * from the other or from Deleted.
         */
        private boolean Actived;
        /**
         * AppId and the other Object-typed fields of the user hold values of any type as given and
         * return them uncast.
         */
        private Object AppId;
        private boolean Approved;
        private String AvatarFullUrl;
        private Object AvatarId;
        private boolean Deleted;
        private String DisplayName;
        private String Email;
        /**
         * This Id is separate from the outer record's Id and from its UserId; nothing here keeps
         * them equal.
         */
        private String Id;
        private Object LatestLoginAt;
        private String Password;
        /**
         * Independent of the outer record's PhoneNumber; each bean returns only what was set on
         * it.
         */
        private String PhoneNumber;
        private Object QQUID;
        private Object Unionid;
        private String Username;
        private Object WechatOpenId;
        private Object WeiboUID;

        public boolean isActived() {
            return Actived;
        }

        public void setActived(boolean Actived) {
            this.Actived = Actived;
        }

        public Object getAppId() {
            return AppId;
        }

        public void setAppId(Object AppId) {
            this.AppId = AppId;
        }

        public boolean isApproved() {
            return Approved;
        }

        public void setApproved(boolean Approved) {
            this.Approved = Approved;
        }

        public String getAvatarFullUrl() {
            return AvatarFullUrl;
        }

        public void setAvatarFullUrl(String AvatarFullUrl) {
            this.AvatarFullUrl = AvatarFullUrl;
        }

        public Object getAvatarId() {
            return AvatarId;
        }

        public void setAvatarId(Object AvatarId) {
            this.AvatarId = AvatarId;
        }

        public boolean isDeleted() {
            return Deleted;
        }

        public void setDeleted(boolean Deleted) {
            this.Deleted = Deleted;
        }

        public String getDisplayName() {
            return DisplayName;
        }

        public void setDisplayName(String DisplayName) {
            this.DisplayName = DisplayName;
        }

        public String getEmail() {
            return Email;
        }

        public void setEmail(String Email) {
            this.Email = Email;
        }

        public String getId() {
            return Id;
        }

        public void setId(String Id) {
            this.Id = Id;
        }

        public Object getLatestLoginAt() {
            return LatestLoginAt;
        }

        public void setLatestLoginAt(Object LatestLoginAt) {
            this.LatestLoginAt = LatestLoginAt;
        }

        public String getPassword() {
            return Password;
        }

        public void setPassword(String Password) {
            this.Password = Password;
        }

        public String getPhoneNumber() {
            return PhoneNumber;
        }

        public void setPhoneNumber(String PhoneNumber) {
            this.PhoneNumber = PhoneNumber;
        }

        public Object getQQUID() {
            return QQUID;
        }

        public void setQQUID(Object QQUID) {
            this.QQUID = QQUID;
        }

        public Object getUnionid() {
            return Unionid;
        }

        public void setUnionid(Object Unionid) {
            this.Unionid = Unionid;
        }

        public String getUsername() {
            return Username;
        }

        public void setUsername(String Username) {
            this.Username = Username;
        }

        public Object getWechatOpenId() {
            return WechatOpenId;
        }

        public void setWechatOpenId(Object WechatOpenId) {
            this.WechatOpenId = WechatOpenId;
        }

        public Object getWeiboUID() {
            return WeiboUID;
        }

        public void setWeiboUID(Object WeiboUID) {
            this.WeiboUID = WeiboUID;
        }
    }
}

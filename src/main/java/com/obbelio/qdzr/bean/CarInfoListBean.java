/*
 * Holds one vehicle's record as plain mutable state: identity and owner keys, brand and series
 * labels, purchase and registration dates, mileage, expiry dates paired with day counts for
 * insurance, inspection and violation clearing, maintenance progress figures, and two nested
 * lists. Every field is private and is reached only through a getter and setter that store or
 * return the value as is, with no checks or conversions. Each VehicleMaintcsBean record carries
 * its own MaintcProjectsBean list, which makes a three-level tree, while MaintenanceItemsBean is a
 * flat ItemId and ItemName pair. All four classes implement Serializable, so a whole tree can go
 * through Java object streams as long as the List objects put into it are serializable too.
 */
package com.obbelio.qdzr.bean;

import java.io.Serializable;
import java.util.List;

/**
 * No serialVersionUID is declared, so Java serialization computes one from the class shape.
 * Adding, removing or retyping a member changes that value, and instances written under the old
 * shape then fail with InvalidClassException when they are read back.
 */
public class CarInfoListBean implements Serializable{

    /**
     * Fields start with a capital letter, and most setters take a parameter with exactly the same
     * name. That is why those setters must write this.Field: without the prefix the parameter
     * would be assigned to itself and the field would stay null.
     */
    private String BrandName;
    private String VehicleName;
    private String PlateNumber;
    private String PurchasedAt;
    /**
     * RegisteredAt and PurchasedInsuranceAt are typed Object, unlike the String dates around them.
     * Any value can be stored in them, so readers must check and cast what they get, and both
     * start as null.
     */
    private Object RegisteredAt;
    private Object PurchasedInsuranceAt;
    private String DrivingLicenceAt;
    private String BrandId;
    private String SeriesId;
    /**
     * Year, Mileage and the other int fields default to 0 when never set, so through these
     * accessors alone a 0 cannot be told apart from a value that was never filled in.
     */
    private int Year;
    private int Mileage;
    /**
     * Each expiry date String is paired with an int day count. Nothing here derives one from the
     * other, so whoever fills the bean must set both and keep them in step.
     */
    private String InsuranceExpireDate;
    private int InsuranceExpireDays;
    private String InspectionExpireDate;
    private int InspectionExpireDays;
    private String ViolationClearExpireDate;
    private int ViolationClearExpireDays;
    /**
     * The two percent fields are plain ints with no range enforced; a setter given -5 or 150
     * stores it unchanged.
     */
    private int MaintenanceDatePercent;
    private int MaintenanceMilesPercent;
    private String Id;
    private String UserId;
    private int NextMaintenanceMileage;
    private String NextMaintenanceDate;
    private String RootBrandId;
    /**
     * Both lists start null, not empty, so code reading them must check for null before iterating.
     */
    private List<VehicleMaintcsBean> VehicleMaintcs;
    private List<MaintenanceItemsBean> MaintenanceItems;
    private String ImageUrl;
    private String RootBrandName;//厂商

    public String getRootBrandName() {
        return RootBrandName;
    }

    /**
     * The parameter name differs in case from the field here, so the bare assignment reaches the
     * field without this.
     */
    public void setRootBrandName(String rootBrandName) {
        RootBrandName = rootBrandName;
    }

    public String getImageUrl() {
        return ImageUrl;
    }

    public void setImageUrl(String imageUrl) {
        ImageUrl = imageUrl;
    }

    public String getBrandName() {
        return BrandName;
    }

    public void setBrandName(String BrandName) {
        this.BrandName = BrandName;
    }

    public String getVehicleName() {
        return VehicleName;
    }

    public void setVehicleName(String VehicleName) {
        this.VehicleName = VehicleName;
    }

    public String getPlateNumber() {
        return PlateNumber;
    }

    public void setPlateNumber(String PlateNumber) {
        this.PlateNumber = PlateNumber;
    }

    public String getPurchasedAt() {
        return PurchasedAt;
    }

    public void setPurchasedAt(String PurchasedAt) {
        this.PurchasedAt = PurchasedAt;
    }

    public Object getRegisteredAt() {
        return RegisteredAt;
    }

    public void setRegisteredAt(Object RegisteredAt) {
        this.RegisteredAt = RegisteredAt;
    }

    public Object getPurchasedInsuranceAt() {
        return PurchasedInsuranceAt;
    }

    public void setPurchasedInsuranceAt(Object PurchasedInsuranceAt) {
        this.PurchasedInsuranceAt = PurchasedInsuranceAt;
    }

    public String getDrivingLicenceAt() {
        return DrivingLicenceAt;
    }

    public void setDrivingLicenceAt(String DrivingLicenceAt) {
        this.DrivingLicenceAt = DrivingLicenceAt;
    }

    public String getBrandId() {
        return BrandId;
    }

    public void setBrandId(String BrandId) {
        this.BrandId = BrandId;
    }

    public String getSeriesId() {
        return SeriesId;
    }

    public void setSeriesId(String SeriesId) {
        this.SeriesId = SeriesId;
    }

    public String getSeriesName() {
        return SeriesName;
    }

    public void setSeriesName(String seriesName) {
        SeriesName = seriesName;
    }

    /**
     * SeriesName is declared after its accessors; Java resolves fields across the whole class
     * body, so this order has no effect.
     */
    private String SeriesName;//车系

    public int getYear() {
        return Year;
    }

    public void setYear(int Year) {
        this.Year = Year;
    }

    public int getMileage() {
        return Mileage;
    }

    public void setMileage(int Mileage) {
        this.Mileage = Mileage;
    }

    public String getInsuranceExpireDate() {
        return InsuranceExpireDate;
    }

    public void setInsuranceExpireDate(String InsuranceExpireDate) {
        this.InsuranceExpireDate = InsuranceExpireDate;
    }

    public int getInsuranceExpireDays() {
        return InsuranceExpireDays;
    }

    public void setInsuranceExpireDays(int InsuranceExpireDays) {
        this.InsuranceExpireDays = InsuranceExpireDays;
    }

    public String getInspectionExpireDate() {
        return InspectionExpireDate;
    }

    public void setInspectionExpireDate(String InspectionExpireDate) {
        this.InspectionExpireDate = InspectionExpireDate;
    }

    public int getInspectionExpireDays() {
        return InspectionExpireDays;
    }

    public void setInspectionExpireDays(int InspectionExpireDays) {
        this.InspectionExpireDays = InspectionExpireDays;
    }

    public String getViolationClearExpireDate() {
        return ViolationClearExpireDate;
    }

    public void setViolationClearExpireDate(String ViolationClearExpireDate) {
        this.ViolationClearExpireDate = ViolationClearExpireDate;
    }

    public int getViolationClearExpireDays() {
        return ViolationClearExpireDays;
    }

    public void setViolationClearExpireDays(int ViolationClearExpireDays) {
        this.ViolationClearExpireDays = ViolationClearExpireDays;
    }

    public int getMaintenanceDatePercent() {
        return MaintenanceDatePercent;
    }

    public void setMaintenanceDatePercent(int MaintenanceDatePercent) {
        this.MaintenanceDatePercent = MaintenanceDatePercent;
    }

    public int getMaintenanceMilesPercent() {
        return MaintenanceMilesPercent;
    }

    public void setMaintenanceMilesPercent(int MaintenanceMilesPercent) {
        this.MaintenanceMilesPercent = MaintenanceMilesPercent;
    }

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

    public int getNextMaintenanceMileage() {
        return NextMaintenanceMileage;
    }

    public void setNextMaintenanceMileage(int NextMaintenanceMileage) {
        this.NextMaintenanceMileage = NextMaintenanceMileage;
    }

    public String getNextMaintenanceDate() {
        return NextMaintenanceDate;
    }

    public void setNextMaintenanceDate(String NextMaintenanceDate) {
        this.NextMaintenanceDate = NextMaintenanceDate;
    }

    public String getRootBrandId() {
        return RootBrandId;
    }

    public void setRootBrandId(String RootBrandId) {
        this.RootBrandId = RootBrandId;
    }

    /**
     * Returns the stored list itself, not a copy, so adding or removing entries through the result
     * changes this bean's content.
     */
    public List<VehicleMaintcsBean> getVehicleMaintcs() {
        return VehicleMaintcs;
    }

    /**
     * Keeps a reference to the caller's list, so later changes the caller makes to it show through
     * this bean; passing null clears the field.
     */
    public void setVehicleMaintcs(List<VehicleMaintcsBean> VehicleMaintcs) {
        this.VehicleMaintcs = VehicleMaintcs;
    }

    public List<MaintenanceItemsBean> getMaintenanceItems() {
        return MaintenanceItems;
    }

    public void setMaintenanceItems(List<MaintenanceItemsBean> MaintenanceItems) {
        this.MaintenanceItems = MaintenanceItems;
    }

    /**
     * VehicleMaintcsBean is a non-static inner class, so each instance holds a hidden reference to
     * the CarInfoListBean that created it. It must be built through an existing outer instance, as
     * in outer.new VehicleMaintcsBean(), and serializing one also writes out that enclosing bean.
     */
    public class VehicleMaintcsBean implements Serializable{

        private String VehicleId;
        private String UserId;
        private String Date;
        private String Area;
        private Object Remark;
        /**
         * Money is a double, so a decimal amount such as 0.1 is held as a binary approximation,
         * and sums over many records can differ in the last digits.
         */
        private double Money;
        private int Miles;
        private String Id;
        private String CreatedAt;
        private Object CreatedById;
        /**
         * CreatedById, DeletedAt, DeletedById and UpdatedById are typed Object, while CreatedAt
         * and UpdatedAt are Strings. Callers must cast the Object ones, and all of them stay null
         * until set.
         */
        private Object DeletedAt;
        private Object DeletedById;
        private String UpdatedAt;
        private Object UpdatedById;
        /**
         * Deleted is a plain flag; nothing here ties it to DeletedAt, so either one can be set
         * without the other.
         */
        private boolean Deleted;
        /**
         * Defaults to false. Its accessors, isOpen() and setOpen(), follow the JavaBeans boolean
         * pattern, so introspection sees a property named open, not isOpen.
         */
        private boolean isOpen;
        /**
         * Starts null. Each record holds its own list, and nothing here links it to the outer
         * MaintenanceItems list.
         */
        private List<MaintcProjectsBean> MaintcProjects;

        public boolean isOpen() {
            return isOpen;
        }

        public void setOpen(boolean open) {
            isOpen = open;
        }

        public String getVehicleId() {
            return VehicleId;
        }

        public void setVehicleId(String VehicleId) {
            this.VehicleId = VehicleId;
        }

        public String getUserId() {
            return UserId;
        }

        public void setUserId(String UserId) {
            this.UserId = UserId;
        }

        public String getDate() {
            return Date;
        }

        public void setDate(String Date) {
            this.Date = Date;
        }

        public String getArea() {
            return Area;
        }

        public void setArea(String Area) {
            this.Area = Area;
        }

        public Object getRemark() {
            return Remark;
        }

        public void setRemark(Object Remark) {
            this.Remark = Remark;
        }

        public double getMoney() {
            return Money;
        }

        public void setMoney(double Money) {
            this.Money = Money;
        }

        public int getMiles() {
            return Miles;
        }

        public void setMiles(int Miles) {
            this.Miles = Miles;
        }

        public String getId() {
            return Id;
        }

        public void setId(String Id) {
            this.Id = Id;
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

        public boolean isDeleted() {
            return Deleted;
        }

        public void setDeleted(boolean Deleted) {
            this.Deleted = Deleted;
        }

        public List<MaintcProjectsBean> getMaintcProjects() {
            return MaintcProjects;
        }

        public void setMaintcProjects(List<MaintcProjectsBean> MaintcProjects) {
            this.MaintcProjects = MaintcProjects;
        }

        /**
         * MaintcProjectsBean is nested two levels deep as a non-static inner class. Creating one
         * needs a VehicleMaintcsBean instance, and each instance keeps a reference to that record
         * and, through it, to the CarInfoListBean.
         */
        public class MaintcProjectsBean implements Serializable{

            private String MaintenanceId;
            private String ItemId;
            private String ItemName;
            private String Id;
            private String CreatedAt;
            private Object CreatedById;
            private Object DeletedAt;
            private Object DeletedById;
            private String UpdatedAt;
            private Object UpdatedById;
            private boolean Deleted;

            public String getMaintenanceId() {
                return MaintenanceId;
            }

            public void setMaintenanceId(String MaintenanceId) {
                this.MaintenanceId = MaintenanceId;
            }

            public String getItemId() {
                return ItemId;
            }

            public void setItemId(String ItemId) {
                this.ItemId = ItemId;
            }

            public String getItemName() {
                return ItemName;
            }

            public void setItemName(String ItemName) {
                this.ItemName = ItemName;
            }

            public String getId() {
                return Id;
            }

            public void setId(String Id) {
                this.Id = Id;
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

            public boolean isDeleted() {
                return Deleted;
            }

            public void setDeleted(boolean Deleted) {
                this.Deleted = Deleted;
            }
        }
    }

    /**
     * MaintenanceItemsBean holds only an ItemId and an ItemName. Like the other inner classes, it
     * needs an outer CarInfoListBean to be created and keeps a reference to it.
     */
    public class MaintenanceItemsBean implements Serializable{

        private String ItemId;
        private String ItemName;

        public String getItemId() {
            return ItemId;
        }

        public void setItemId(String ItemId) {
            this.ItemId = ItemId;
        }

        public String getItemName() {
            return ItemName;
        }

        public void setItemName(String ItemName) {
            this.ItemName = ItemName;
        }
    }
}

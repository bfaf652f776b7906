/*
 * Serializable, mutable holder for one vehicle's status. It keeps brand, series, plate and user
 * ids, inspection, insurance and violation expiry dates with day counts, maintenance percents and
 * mileage, a Success flag, an AllMessages string and two wildcard-typed lists. Each field has one
 * getter and one setter that store and return the value unchanged, with no checks. Unlike
 * BaoYangFour, most numeric fields here are primitive int, so an unset value reads 0, while
 * PurchasedInsuranceAt and RegisteredAt are Object.
 */
package com.obbelio.qdzr.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Default Java serialization writes the two lists and the Object fields too, so their contents
 * must be Serializable, or writing the bean fails with NotSerializableException.
 */
public class BaoYangTwo implements Serializable {

    /**
     * A single String, stored and returned as given; nothing here joins or splits it.
     */
    private String AllMessages;
    private String BrandId;
    private String BrandName;
    private String DrivingLicenceAt;
    private String Id;
    private String ImageUrl;
    private String InspectionExpireDate;
    /**
     * Set independently of InspectionExpireDate; nothing here derives one from the other, so a
     * caller must keep the pair consistent. The same holds for the insurance and violation pairs
     * below.
     */
    private int InspectionExpireDays;
    private String InsuranceExpireDate;
    private int InsuranceExpireDays;
    /**
     * This and the next two fields are primitive ints with no bound: a percent of 150 or -5 is
     * kept as given, and 0 means either unset or a real zero.
     */
    private int MaintenanceDatePercent;
    private int MaintenanceMilesPercent;
    private int Mileage;
    private String NextMaintenanceDate;
    private int NextMaintenanceMileage;
    private String PlateNumber;
    private String PurchasedAt;
    /**
     * Object, while PurchasedAt above is String; RegisteredAt below is Object too, so both may
     * hold any value or null.
     */
    private Object PurchasedInsuranceAt;
    private Object RegisteredAt;
    private String RootBrandId;
    private String RootBrandName;
    private String SeriesId;
    private String SeriesName;
    /**
     * Primitive boolean read through isSuccess; it is false until set, so a freshly built bean
     * reports false.
     */
    private boolean Success;
    private String UserId;
    private String VehicleId;
    private String VehicleName;
    private String ViolationClearExpireDate;
    private int ViolationClearExpireDays;
    private int Year;
    /**
     * Wildcard element type: readers see elements only as Object, and nothing but null can be
     * added through these references.
     */
    private List<?> MaintenanceItems;
    private List<?> VehicleMaintcs;

    public String getAllMessages() {
        return AllMessages;
    }

    public String getBrandId() {
        return BrandId;
    }

    public String getBrandName() {
        return BrandName;
    }

    public String getDrivingLicenceAt() {
        return DrivingLicenceAt;
    }

    public String getId() {
        return Id;
    }

    public String getImageUrl() {
        return ImageUrl;
    }

    public String getInspectionExpireDate() {
        return InspectionExpireDate;
    }

    public int getInspectionExpireDays() {
        return InspectionExpireDays;
    }

    public String getInsuranceExpireDate() {
        return InsuranceExpireDate;
    }

    public int getInsuranceExpireDays() {
        return InsuranceExpireDays;
    }

    public int getMaintenanceDatePercent() {
        return MaintenanceDatePercent;
    }

    public int getMaintenanceMilesPercent() {
        return MaintenanceMilesPercent;
    }

    public int getMileage() {
        return Mileage;
    }

    public String getNextMaintenanceDate() {
        return NextMaintenanceDate;
    }

    /**
     * Returns the int as stored; nothing here compares it with getMileage.
     */
    public int getNextMaintenanceMileage() {
        return NextMaintenanceMileage;
    }

    public String getPlateNumber() {
        return PlateNumber;
    }

    public String getPurchasedAt() {
        return PurchasedAt;
    }

    public Object getPurchasedInsuranceAt() {
        return PurchasedInsuranceAt;
    }

    public Object getRegisteredAt() {
        return RegisteredAt;
    }

    public String getRootBrandId() {
        return RootBrandId;
    }

    public String getRootBrandName() {
        return RootBrandName;
    }

    public String getSeriesId() {
        return SeriesId;
    }

    public String getSeriesName() {
        return SeriesName;
    }

    public boolean isSuccess() {
        return Success;
    }

    public String getUserId() {
        return UserId;
    }

    public String getVehicleId() {
        return VehicleId;
    }

    public String getVehicleName() {
        return VehicleName;
    }

    public String getViolationClearExpireDate() {
        return ViolationClearExpireDate;
    }

    public int getViolationClearExpireDays() {
        return ViolationClearExpireDays;
    }

    public int getYear() {
        return Year;
    }

    /**
     * Returns the stored reference, or null if setMaintenanceItems was never called; changes such
     * as clear() made through it affect this bean.
     */
    public List<?> getMaintenanceItems() {
        return MaintenanceItems;
    }

    public List<?> getVehicleMaintcs() {
        return VehicleMaintcs;
    }

    public void setAllMessages(String allMessages) {
        AllMessages = allMessages;
    }

    public void setBrandId(String brandId) {
        BrandId = brandId;
    }

    public void setBrandName(String brandName) {
        BrandName = brandName;
    }

    public void setDrivingLicenceAt(String drivingLicenceAt) {
        DrivingLicenceAt = drivingLicenceAt;
    }

    public void setId(String id) {
        Id = id;
    }

    public void setImageUrl(String imageUrl) {
        ImageUrl = imageUrl;
    }

    public void setInspectionExpireDate(String inspectionExpireDate) {
        InspectionExpireDate = inspectionExpireDate;
    }

    public void setInspectionExpireDays(int inspectionExpireDays) {
        InspectionExpireDays = inspectionExpireDays;
    }

    public void setInsuranceExpireDate(String insuranceExpireDate) {
        InsuranceExpireDate = insuranceExpireDate;
    }

    public void setInsuranceExpireDays(int insuranceExpireDays) {
        InsuranceExpireDays = insuranceExpireDays;
    }

    public void setMaintenanceDatePercent(int maintenanceDatePercent) {
        MaintenanceDatePercent = maintenanceDatePercent;
    }

    public void setMaintenanceMilesPercent(int maintenanceMilesPercent) {
        MaintenanceMilesPercent = maintenanceMilesPercent;
    }

    public void setMileage(int mileage) {
        Mileage = mileage;
    }

    public void setNextMaintenanceDate(String nextMaintenanceDate) {
        NextMaintenanceDate = nextMaintenanceDate;
    }

    public void setNextMaintenanceMileage(int nextMaintenanceMileage) {
        NextMaintenanceMileage = nextMaintenanceMileage;
    }

    public void setPlateNumber(String plateNumber) {
        PlateNumber = plateNumber;
    }

    public void setPurchasedAt(String purchasedAt) {
        PurchasedAt = purchasedAt;
    }

    /**
     * Accepts any Object; pass a Serializable value or null to keep the bean serializable.
     */
    public void setPurchasedInsuranceAt(Object purchasedInsuranceAt) {
        PurchasedInsuranceAt = purchasedInsuranceAt;
    }

    public void setRegisteredAt(Object registeredAt) {
        RegisteredAt = registeredAt;
    }

    public void setRootBrandId(String rootBrandId) {
        RootBrandId = rootBrandId;
    }

    public void setRootBrandName(String rootBrandName) {
        RootBrandName = rootBrandName;
    }

    public void setSeriesId(String seriesId) {
        SeriesId = seriesId;
    }

    public void setSeriesName(String seriesName) {
        SeriesName = seriesName;
    }

    /**
     * Only changes this flag; AllMessages and the other fields are left untouched.
     */
    public void setSuccess(boolean success) {
        Success = success;
    }

    public void setUserId(String userId) {
        UserId = userId;
    }

    public void setVehicleId(String vehicleId) {
        VehicleId = vehicleId;
    }

    public void setVehicleName(String vehicleName) {
        VehicleName = vehicleName;
    }

    public void setViolationClearExpireDate(String violationClearExpireDate) {
        ViolationClearExpireDate = violationClearExpireDate;
    }

    /**
     * No range check, so a negative day count is stored as given.
     */
    public void setViolationClearExpireDays(int violationClearExpireDays) {
        ViolationClearExpireDays = violationClearExpireDays;
    }

    public void setYear(int year) {
        Year = year;
    }

    /**
     * Stores the caller's reference, not a copy, so later edits to that list show through
     * getMaintenanceItems.
     */
    public void setMaintenanceItems(List<?> maintenanceItems) {
        MaintenanceItems = maintenanceItems;
    }

    public void setVehicleMaintcs(List<?> vehicleMaintcs) {
        VehicleMaintcs = vehicleMaintcs;
    }

}

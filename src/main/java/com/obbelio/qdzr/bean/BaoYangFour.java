/*
 * Serializable, mutable holder for a vehicle record, from brand and series ids to plate, engine
 * and frame numbers and maintenance values. Each field is private and has one getter and one
 * setter that store and return the value unchanged, with no checks or conversion. Several fields
 * are typed Object, so they accept any value, and callers must test the runtime type before
 * casting. Unset fields keep Java defaults: null for references, 0 for ints and false for
 * booleans.
 */
package com.obbelio.qdzr.bean;

import java.io.Serializable;

/**
 * Default Java serialization writes all these fields, so any value put in an Object-typed field
 * must itself be Serializable, or writing the bean fails with NotSerializableException.
 */
public class BaoYangFour implements Serializable {

    private String AffiliationId;
    /**
     * The getter and setter use this exact spelling, so code that matches by property name must
     * use AffilicationName as written.
     */
    private String AffilicationName;
    private String BrandId;
    private String BrandName;
    /**
     * Typed Object rather than String, so it accepts any value or null; getCarTypeNo returns it
     * uncast.
     */
    private Object CarTypeNo;
    private String CityCarNo;
    private String CityName;
    /**
     * Primitive int: an unset value and a real 0 both read as 0.
     */
    private int Days;
    /**
     * Primitive boolean exposed through isDeleted; it is false until set.
     */
    private boolean Deleted;
    private int Displacement;
    private String DriveId;
    private String DriveName;
    private String DrivingLicenceAt;
    private String EngineNo;
    private String FrameNo;
    private String FuelId;
    private String FuelName;
    private String GearboxId;
    private String GearboxName;
    /**
     * Primitive int with no range check; the setter stores any int, negatives included.
     */
    private int Handled_ing;
    private String Id;
    private Object ImageUrl;
    /**
     * Time values such as LastTime, NextTime, PurchasedAt and UpdatedAt are plain Strings; nothing
     * here parses or checks their format.
     */
    private String LastTime;
    /**
     * MaintenanceDatePercent, MaintenanceMilesPercent and Mileage are Object here but int in
     * BaoYangTwo, so copying one across needs a cast, and unboxing a null to int throws
     * NullPointerException.
     */
    private Object MaintenanceDatePercent;
    private Object MaintenanceMilesPercent;
    private Object Mileage;
    private String NationId;
    private String NationName;
    /**
     * NextMaintenanceDate and NextMaintenanceMileage are also Object here, while BaoYangTwo types
     * them as String and int.
     */
    private Object NextMaintenanceDate;
    private Object NextMaintenanceMileage;
    private String NextTime;
    private String PlateNumber;
    private String PurchasedAt;
    private String PurchasedInsuranceAt;
    private String RegisteredAt;
    /**
     * Object like the fields above, so a string, a number or null may be stored.
     */
    private Object Remark;
    private String RootBrandId;
    private String RootBrandName;
    private String SeatId;
    private String SeatName;
    private String SeriesId;
    private String SeriesName;
    private String StructureId;
    private String StructureName;
    private String Text;
    private String UpdatedAt;
    private String UserId;
    private String VehicleId;
    private String VehicleName;
    private int Year;
    /**
     * Declared last, though its accessors come first below; being primitive, it reads false until
     * set.
     */
    private boolean Actived;

    /**
     * Uses the is- prefix because the field is a primitive boolean.
     */
    public boolean isActived() {
        return Actived;
    }

    public void setActived(boolean actived) {
        Actived = actived;
    }

    public String getAffiliationId() {
        return AffiliationId;
    }

    public String getAffilicationName() {
        return AffilicationName;
    }

    public String getBrandId() {
        return BrandId;
    }

    public String getBrandName() {
        return BrandName;
    }

    /**
     * Returns the stored Object as-is; a caller expecting a String should test instanceof first to
     * avoid ClassCastException.
     */
    public Object getCarTypeNo() {
        return CarTypeNo;
    }

    public String getCityCarNo() {
        return CityCarNo;
    }

    public String getCityName() {
        return CityName;
    }

    /**
     * Returns the stored int; nothing here counts days from the time strings.
     */
    public int getDays() {
        return Days;
    }

    public boolean isDeleted() {
        return Deleted;
    }

    public int getDisplacement() {
        return Displacement;
    }

    public String getDriveId() {
        return DriveId;
    }

    public String getDriveName() {
        return DriveName;
    }

    public String getDrivingLicenceAt() {
        return DrivingLicenceAt;
    }

    public String getEngineNo() {
        return EngineNo;
    }

    public String getFrameNo() {
        return FrameNo;
    }

    public String getFuelId() {
        return FuelId;
    }

    public String getFuelName() {
        return FuelName;
    }

    public String getGearboxId() {
        return GearboxId;
    }

    public String getGearboxName() {
        return GearboxName;
    }

    public int getHandled_ing() {
        return Handled_ing;
    }

    public String getId() {
        return Id;
    }

    public Object getImageUrl() {
        return ImageUrl;
    }

    public String getLastTime() {
        return LastTime;
    }

    /**
     * May return a boxed number, a string or null, depending on what was set; callers convert it
     * themselves.
     */
    public Object getMaintenanceDatePercent() {
        return MaintenanceDatePercent;
    }

    public Object getMaintenanceMilesPercent() {
        return MaintenanceMilesPercent;
    }

    public Object getMileage() {
        return Mileage;
    }

    public String getNationId() {
        return NationId;
    }

    public String getNationName() {
        return NationName;
    }

    public Object getNextMaintenanceDate() {
        return NextMaintenanceDate;
    }

    public Object getNextMaintenanceMileage() {
        return NextMaintenanceMileage;
    }

    public String getNextTime() {
        return NextTime;
    }

    public String getPlateNumber() {
        return PlateNumber;
    }

    public String getPurchasedAt() {
        return PurchasedAt;
    }

    public String getPurchasedInsuranceAt() {
        return PurchasedInsuranceAt;
    }

    public String getRegisteredAt() {
        return RegisteredAt;
    }

    public Object getRemark() {
        return Remark;
    }

    public String getRootBrandId() {
        return RootBrandId;
    }

    public String getRootBrandName() {
        return RootBrandName;
    }

    public String getSeatId() {
        return SeatId;
    }

    public String getSeatName() {
        return SeatName;
    }

    public String getSeriesId() {
        return SeriesId;
    }

    public String getSeriesName() {
        return SeriesName;
    }

    public String getStructureId() {
        return StructureId;
    }

    public String getStructureName() {
        return StructureName;
    }

    public String getText() {
        return Text;
    }

    public String getUpdatedAt() {
        return UpdatedAt;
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

    public int getYear() {
        return Year;
    }

    /**
     * Fields start upper-case and parameters lower-case, so the bare name on the left reaches the
     * field without this.
     */
    public void setAffiliationId(String affiliationId) {
        AffiliationId = affiliationId;
    }

    public void setAffilicationName(String affilicationName) {
        AffilicationName = affilicationName;
    }

    public void setBrandId(String brandId) {
        BrandId = brandId;
    }

    public void setBrandName(String brandName) {
        BrandName = brandName;
    }

    /**
     * Accepts any Object; to keep the bean serializable, pass a Serializable value or null.
     */
    public void setCarTypeNo(Object carTypeNo) {
        CarTypeNo = carTypeNo;
    }

    public void setCityCarNo(String cityCarNo) {
        CityCarNo = cityCarNo;
    }

    public void setCityName(String cityName) {
        CityName = cityName;
    }

    public void setDays(int days) {
        Days = days;
    }

    /**
     * Only changes this flag; nothing here removes the bean or clears other fields.
     */
    public void setDeleted(boolean deleted) {
        Deleted = deleted;
    }

    public void setDisplacement(int displacement) {
        Displacement = displacement;
    }

    public void setDriveId(String driveId) {
        DriveId = driveId;
    }

    public void setDriveName(String driveName) {
        DriveName = driveName;
    }

    public void setDrivingLicenceAt(String drivingLicenceAt) {
        DrivingLicenceAt = drivingLicenceAt;
    }

    public void setEngineNo(String engineNo) {
        EngineNo = engineNo;
    }

    public void setFrameNo(String frameNo) {
        FrameNo = frameNo;
    }

    public void setFuelId(String fuelId) {
        FuelId = fuelId;
    }

    public void setFuelName(String fuelName) {
        FuelName = fuelName;
    }

    public void setGearboxId(String gearboxId) {
        GearboxId = gearboxId;
    }

    public void setGearboxName(String gearboxName) {
        GearboxName = gearboxName;
    }

    /**
     * Stores the int unchanged; no check ties it to any other field.
     */
    public void setHandled_ing(int handled_ing) {
        Handled_ing = handled_ing;
    }

    public void setId(String id) {
        Id = id;
    }

    public void setImageUrl(Object imageUrl) {
        ImageUrl = imageUrl;
    }

    public void setLastTime(String lastTime) {
        LastTime = lastTime;
    }

    public void setMaintenanceDatePercent(Object maintenanceDatePercent) {
        MaintenanceDatePercent = maintenanceDatePercent;
    }

    public void setMaintenanceMilesPercent(Object maintenanceMilesPercent) {
        MaintenanceMilesPercent = maintenanceMilesPercent;
    }

    /**
     * Takes Object, so setMileage(12000) stores a boxed Integer; reading it back needs ((Integer)
     * getMileage()).intValue() or a Number cast.
     */
    public void setMileage(Object mileage) {
        Mileage = mileage;
    }

    public void setNationId(String nationId) {
        NationId = nationId;
    }

    public void setNationName(String nationName) {
        NationName = nationName;
    }

    public void setNextMaintenanceDate(Object nextMaintenanceDate) {
        NextMaintenanceDate = nextMaintenanceDate;
    }

    public void setNextMaintenanceMileage(Object nextMaintenanceMileage) {
        NextMaintenanceMileage = nextMaintenanceMileage;
    }

    public void setNextTime(String nextTime) {
        NextTime = nextTime;
    }

    /**
     * Stored as given; no trimming, case change or format check is applied.
     */
    public void setPlateNumber(String plateNumber) {
        PlateNumber = plateNumber;
    }

    public void setPurchasedAt(String purchasedAt) {
        PurchasedAt = purchasedAt;
    }

    public void setPurchasedInsuranceAt(String purchasedInsuranceAt) {
        PurchasedInsuranceAt = purchasedInsuranceAt;
    }

    public void setRegisteredAt(String registeredAt) {
        RegisteredAt = registeredAt;
    }

    /**
     * Accepts any Object; nothing is trimmed or converted.
     */
    public void setRemark(Object remark) {
        Remark = remark;
    }

    public void setRootBrandId(String rootBrandId) {
        RootBrandId = rootBrandId;
    }

    public void setRootBrandName(String rootBrandName) {
        RootBrandName = rootBrandName;
    }

    public void setSeatId(String seatId) {
        SeatId = seatId;
    }

    public void setSeatName(String seatName) {
        SeatName = seatName;
    }

    public void setSeriesId(String seriesId) {
        SeriesId = seriesId;
    }

    public void setSeriesName(String seriesName) {
        SeriesName = seriesName;
    }

    public void setStructureId(String structureId) {
        StructureId = structureId;
    }

    public void setStructureName(String structureName) {
        StructureName = structureName;
    }

    public void setText(String text) {
        Text = text;
    }

    public void setUpdatedAt(String updatedAt) {
        UpdatedAt = updatedAt;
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

    /**
     * Any int is accepted, so 0, negative or far-future years are stored as given.
     */
    public void setYear(int year) {
        Year = year;
    }
}

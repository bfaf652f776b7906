/*
 * Holds one vehicle record as plain mutable state: forty-five private fields, each read and
 * written only through its own getter and setter, with no checks, conversion or derived values.
 * Date and time values such as PurchasedAt, LastTime and NextMaintenanceDate are kept as raw
 * Strings, so any parsing or formatting is left to the caller. Six fields are typed Object and can
 * hold any value, so readers must check their type before casting. Numeric fields are primitive
 * ints that read as 0 until set, and that cannot be told apart from a real zero.
 */
package com.obbelio.qdzr.bean;

import java.io.Serializable;

/**
 * Serializable with no declared serialVersionUID, so Java derives the ID from the class shape;
 * adding, removing or retyping a field makes previously serialized instances fail to deserialize.
 */
public class XiugaiGongli implements Serializable {

        private String AffiliationId;
        private String AffilicationName;
        private String BrandId;
        private String BrandName;
        /**
         * Typed Object rather than String, so it accepts any value; a caller reading it must test
         * the runtime type before casting, and a wrong cast fails with ClassCastException.
         */
        private Object CityName;
        /**
         * Days is an int that reads 0 until set, the same value a real zero gives, so an unset
         * value cannot be detected from the getter.
         */
        private int Days;
        private int Displacement;
        private String DriveId;
        private String DriveName;
        private String DrivingLicenceAt;
        /**
         * Object, like CityName, FrameNo, PurchasedInsuranceAt, RegisteredAt and Remark; nothing
         * here restricts what is stored in any of them.
         */
        private Object EngineNo;
        private Object FrameNo;
        private String FuelId;
        private String FuelName;
        private String GearboxId;
        private String GearboxName;
        private int Handled_ing;
        private String Id;
        private String LastTime;
        /**
         * The two percent fields are plain ints with no bound: the setters accept negatives or
         * values above 100, and a fractional percentage must be rounded before it is stored.
         */
        private int MaintenanceDatePercent;
        private int MaintenanceMilesPercent;
        /**
         * Mileage and NextMaintenanceMileage are independent ints; nothing here computes one from
         * the other or from the percent fields, so the caller must keep them consistent.
         */
        private int Mileage;
        private String NationId;
        private String NationName;
        /**
         * Stored as a String, unlike the int NextMaintenanceMileage beside it; the text is
         * returned exactly as it was set.
         */
        private String NextMaintenanceDate;
        private int NextMaintenanceMileage;
        private String NextTime;
        private String PlateNumber;
        /**
         * PurchasedAt is a String while PurchasedInsuranceAt and RegisteredAt are Object, so the
         * date-like fields do not share one type and each needs its own handling.
         */
        private String PurchasedAt;
        private Object PurchasedInsuranceAt;
        private Object RegisteredAt;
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
        private String UserId;
        private String VehicleId;
        private String VehicleName;
        /**
         * Year is an int, so setYear accepts any value, including 0, which is also what an unset
         * record reads.
         */
        private int Year;

        /**
         * Like every getter here, returns the field directly with no default, so an unset String
         * or Object field comes back as null.
         */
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

        public Object getCityName() {
                return CityName;
        }

        public int getDays() {
                return Days;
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

        public Object getEngineNo() {
                return EngineNo;
        }

        public Object getFrameNo() {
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

        /**
         * The accessor names keep the underscore of the field, so getHandled_ing and
         * setHandled_ing are the names any caller must use.
         */
        public int getHandled_ing() {
                return Handled_ing;
        }

        public String getId() {
                return Id;
        }

        public String getLastTime() {
                return LastTime;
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

        public String getNationId() {
                return NationId;
        }

        public String getNationName() {
                return NationName;
        }

        public String getNextMaintenanceDate() {
                return NextMaintenanceDate;
        }

        public int getNextMaintenanceMileage() {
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

        /**
         * Returns whatever was set, possibly null or of any type; cast only after an instanceof
         * check.
         */
        public Object getPurchasedInsuranceAt() {
                return PurchasedInsuranceAt;
        }

        public Object getRegisteredAt() {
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
         * Like every setter here, assigns the argument directly with no validation, trimming or
         * null check; passing null simply clears the field.
         */
        public void setAffiliationId(String AffiliationId) {
                this.AffiliationId = AffiliationId;
        }

        public void setAffilicationName(String AffilicationName) {
                this.AffilicationName = AffilicationName;
        }

        public void setBrandId(String BrandId) {
                this.BrandId = BrandId;
        }

        public void setBrandName(String BrandName) {
                this.BrandName = BrandName;
        }

        /**
         * Accepts any Object, so a String, a number or null can all be stored here and come back
         * unchanged from getCityName.
         */
        public void setCityName(Object CityName) {
                this.CityName = CityName;
        }

        public void setDays(int Days) {
                this.Days = Days;
        }

        public void setDisplacement(int Displacement) {
                this.Displacement = Displacement;
        }

        public void setDriveId(String DriveId) {
                this.DriveId = DriveId;
        }

        public void setDriveName(String DriveName) {
                this.DriveName = DriveName;
        }

        public void setDrivingLicenceAt(String DrivingLicenceAt) {
                this.DrivingLicenceAt = DrivingLicenceAt;
        }

        public void setEngineNo(Object EngineNo) {
                this.EngineNo = EngineNo;
        }

        public void setFrameNo(Object FrameNo) {
                this.FrameNo = FrameNo;
        }

        public void setFuelId(String FuelId) {
                this.FuelId = FuelId;
        }

        public void setFuelName(String FuelName) {
                this.FuelName = FuelName;
        }

        public void setGearboxId(String GearboxId) {
                this.GearboxId = GearboxId;
        }

        public void setGearboxName(String GearboxName) {
                this.GearboxName = GearboxName;
        }

        public void setHandled_ing(int Handled_ing) {
                this.Handled_ing = Handled_ing;
        }

        public void setId(String Id) {
                this.Id = Id;
        }

        public void setLastTime(String LastTime) {
                this.LastTime = LastTime;
        }

        /**
         * No clamping: setMaintenanceDatePercent(150) stores 150, and getMaintenanceDatePercent
         * then returns 150.
         */
        public void setMaintenanceDatePercent(int MaintenanceDatePercent) {
                this.MaintenanceDatePercent = MaintenanceDatePercent;
        }

        public void setMaintenanceMilesPercent(int MaintenanceMilesPercent) {
                this.MaintenanceMilesPercent = MaintenanceMilesPercent;
        }

        public void setMileage(int Mileage) {
                this.Mileage = Mileage;
        }

        public void setNationId(String NationId) {
                this.NationId = NationId;
        }

        public void setNationName(String NationName) {
                this.NationName = NationName;
        }

        public void setNextMaintenanceDate(String NextMaintenanceDate) {
                this.NextMaintenanceDate = NextMaintenanceDate;
        }

        public void setNextMaintenanceMileage(int NextMaintenanceMileage) {
                this.NextMaintenanceMileage = NextMaintenanceMileage;
        }

        public void setNextTime(String NextTime) {
                this.NextTime = NextTime;
        }

        public void setPlateNumber(String PlateNumber) {
                this.PlateNumber = PlateNumber;
        }

        public void setPurchasedAt(String PurchasedAt) {
                this.PurchasedAt = PurchasedAt;
        }

        public void setPurchasedInsuranceAt(Object PurchasedInsuranceAt) {
                this.PurchasedInsuranceAt = PurchasedInsuranceAt;
        }

        public void setRegisteredAt(Object RegisteredAt) {
                this.RegisteredAt = RegisteredAt;
        }

        public void setRemark(Object Remark) {
                this.Remark = Remark;
        }

        public void setRootBrandId(String RootBrandId) {
                this.RootBrandId = RootBrandId;
        }

        public void setRootBrandName(String RootBrandName) {
                this.RootBrandName = RootBrandName;
        }

        public void setSeatId(String SeatId) {
                this.SeatId = SeatId;
        }

        public void setSeatName(String SeatName) {
                this.SeatName = SeatName;
        }

        public void setSeriesId(String SeriesId) {
                this.SeriesId = SeriesId;
        }

        public void setSeriesName(String SeriesName) {
                this.SeriesName = SeriesName;
        }

        public void setStructureId(String StructureId) {
                this.StructureId = StructureId;
        }

        public void setStructureName(String StructureName) {
                this.StructureName = StructureName;
        }

        public void setText(String Text) {
                this.Text = Text;
        }

        public void setUserId(String UserId) {
                this.UserId = UserId;
        }

        public void setVehicleId(String VehicleId) {
                this.VehicleId = VehicleId;
        }

        public void setVehicleName(String VehicleName) {
                this.VehicleName = VehicleName;
        }

        public void setYear(int Year) {
                this.Year = Year;
        }
}

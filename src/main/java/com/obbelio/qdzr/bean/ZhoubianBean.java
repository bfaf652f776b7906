/*
 * Holds a list of nearby places, with a top-level Data list of DataEntity records. Each DataEntity
 * carries its location as Lat and Lon doubles, several descriptive text fields and two nested
 * lists: GastpriceEntity pairs of name and price, and PriceEntity pairs of type and price. All
 * prices and the distance are Strings, so any numeric sorting or arithmetic must parse them first.
 * The nested classes are static, so each can be created without an outer instance.
 */
package com.obbelio.qdzr.bean;

import java.util.List;

public class ZhoubianBean {

    /**
     * Null until set; getData returns this same list, so changes made through the returned
     * reference alter the bean.
     */
    private List<DataEntity> Data;

    public List<DataEntity> getData() {
        return Data;
    }

    public void setData(List<DataEntity> data) {
        Data = data;
    }

    /**
     * Static nested class, so it can be created on its own, without a ZhoubianBean instance.
     */
    public static class DataEntity {
        private String Address;
        private String Area;
        private String AreaName;
        private String BrandName;
        private String Discount;
        /**
         * Distance is text, not a number; sorting entries by it as Strings orders them lexically,
         * so "10" comes before "9".
         */
        private String Distance;
        private String Exhaust;
        private String Fwlsmc;
        /**
         * Gastprice and Price are separate lists with different element types; either can be null
         * when not set, so check before iterating.
         */
        private List<GastpriceEntity> Gastprice;
        /**
         * Lat and Lon are doubles that read 0.0 until set, which is also a valid coordinate, so a
         * missing location cannot be told apart from the point 0,0.
         */
        private double Lat;
        private double Lon;
        private String Name;
        private String Position;
        private List<PriceEntity> Price;
        private String Type;

        public String getAddress() {
            return Address;
        }

        public String getArea() {
            return Area;
        }

        public String getAreaName() {
            return AreaName;
        }

        public String getBrandName() {
            return BrandName;
        }

        public String getDiscount() {
            return Discount;
        }

        public String getDistance() {
            return Distance;
        }

        public String getExhaust() {
            return Exhaust;
        }

        public String getFwlsmc() {
            return Fwlsmc;
        }

        /**
         * Returns the stored list itself, not a copy, so adding to it changes this entity.
         */
        public List<GastpriceEntity> getGastprice() {
            return Gastprice;
        }

        public double getLat() {
            return Lat;
        }

        public double getLon() {
            return Lon;
        }

        public String getName() {
            return Name;
        }

        public String getPosition() {
            return Position;
        }

        public List<PriceEntity> getPrice() {
            return Price;
        }

        public String getType() {
            return Type;
        }

        public void setAddress(String address) {
            Address = address;
        }

        public void setArea(String area) {
            Area = area;
        }

        public void setAreaName(String areaName) {
            AreaName = areaName;
        }

        public void setBrandName(String brandName) {
            BrandName = brandName;
        }

        public void setDiscount(String discount) {
            Discount = discount;
        }

        public void setDistance(String distance) {
            Distance = distance;
        }

        public void setExhaust(String exhaust) {
            Exhaust = exhaust;
        }

        public void setFwlsmc(String fwlsmc) {
            Fwlsmc = fwlsmc;
        }

        public void setGastprice(List<GastpriceEntity> gastprice) {
            Gastprice = gastprice;
        }

        public void setLat(double lat) {
            Lat = lat;
        }

        public void setLon(double lon) {
            Lon = lon;
        }

        public void setName(String name) {
            Name = name;
        }

        public void setPosition(String position) {
            Position = position;
        }

        public void setPrice(List<PriceEntity> price) {
            Price = price;
        }

        public void setType(String type) {
            Type = type;
        }

        /**
         * A name and price pair; the price is a String, so "7.5" must be parsed before comparing
         * or adding.
         */
        public static class GastpriceEntity {
            private String Name;
            private String Price;

            public String getName() {
                return Name;
            }

            public String getPrice() {
                return Price;
            }

            public void setName(String name) {
                Name = name;
            }

            public void setPrice(String price) {
                Price = price;
            }
        }

        /**
         * Same shape as GastpriceEntity but keyed by Type instead of Name.
         */
        public static class PriceEntity {
            private String Price;
            private String Type;

            public String getPrice() {
                return Price;
            }

            public String getType() {
                return Type;
            }

            public void setPrice(String price) {
                Price = price;
            }

            public void setType(String type) {
                Type = type;
            }
        }
    }
}

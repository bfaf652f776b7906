/*
 * Holds FileNumber and LicenseNumber as text, both null until set; the fields are package-private,
 * so same-package code can bypass the accessors.
 */
package com.obbelio.qdzr.bean;

public class EntityBean {
    String FileNumber;
    String LicenseNumber;

    public String getFileNumber() { return FileNumber; }
    public void setFileNumber(String FileNumber) { this.FileNumber = FileNumber; }

    public String getLicenseNumber() { return LicenseNumber; }
    public void setLicenseNumber(String LicenseNumber) { this.LicenseNumber = LicenseNumber; }
}

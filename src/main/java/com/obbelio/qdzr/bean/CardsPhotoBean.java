/*
 * Holds the fields of one uploaded file, including its length, a Url and a FullUrl, all as
 * Strings, with getters and setters that store values unchanged.
 */
package com.obbelio.qdzr.bean;

//上传的图片bean类
public class CardsPhotoBean {

    /**
     * FileLength is a String here, so any numeric use needs parsing, and Integer.parseInt throws
     * NumberFormatException on null or non-numeric text.
     */
    private String FileLength;
    private String FileType;
    private String Filename;
    private String Id;
    private String Url;
    private String FullUrl;

    public String getFullUrl() {
        return FullUrl;
    }

    public void setFullUrl(String fullUrl) {
        FullUrl = fullUrl;
    }

    public String getFileLength() {
        return FileLength;
    }

    public void setFileLength(String FileLength) {
        this.FileLength = FileLength;
    }

    public String getFileType() {
        return FileType;
    }

    public void setFileType(String FileType) {
        this.FileType = FileType;
    }

    public String getFilename() {
        return Filename;
    }

    public void setFilename(String Filename) {
        this.Filename = Filename;
    }

    public String getId() {
        return Id;
    }

    public void setId(String Id) {
        this.Id = Id;
    }

    public String getUrl() {
        return Url;
    }

    public void setUrl(String Url) {
        this.Url = Url;
    }
}

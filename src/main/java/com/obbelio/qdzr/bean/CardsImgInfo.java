/*
 * Describes one stored attachment: its ids, an OrderId, file name, type, length and URLs, a
 * numeric Type with a separate text TypeValue, and audit timestamps and deletion markers. Each
 * field is private, with a getter and setter that pass values through unchanged. The class does
 * not implement Serializable, so Java object streams reject it with NotSerializableException.
 */
package com.obbelio.qdzr.bean;

//证件照片的信息 bean类
public class CardsImgInfo {
    /**
     * Setters here take lowercase parameters that differ in case from the capitalized fields, so
     * the bare assignments reach the fields without this.
     */
    private String AttachmentId;
    private String AttachmentUrl;
    private String CreatedAt;
    /**
     * CreatedById, DeletedAt, DeletedById and UpdatedById are typed Object, while CreatedAt and
     * UpdatedAt are Strings. Callers must cast the Object ones and handle null.
     */
    private Object CreatedById;
    private boolean Deleted;
    private Object DeletedAt;
    private Object DeletedById;
    /**
     * FileLength is an int, so lengths above Integer.MAX_VALUE cannot be held; CardsPhotoBean
     * keeps a field of the same name as a String.
     */
    private int FileLength;
    private String FileName;
    private String FileType;
    private String FileUrl;
    private String Id;
    private String OrderId;
    /**
     * Type and TypeValue are stored separately, and nothing here keeps them consistent with each
     * other.
     */
    private int Type;
    private String TypeValue;
    private String UpdatedAt;
    private Object UpdatedById;

    public String getAttachmentId() {
        return AttachmentId;
    }

    public void setAttachmentId(String attachmentId) {
        AttachmentId = attachmentId;
    }

    public String getAttachmentUrl() {
        return AttachmentUrl;
    }

    public void setAttachmentUrl(String attachmentUrl) {
        AttachmentUrl = attachmentUrl;
    }

    public String getCreatedAt() {
        return CreatedAt;
    }

    public void setCreatedAt(String createdAt) {
        CreatedAt = createdAt;
    }

    public Object getCreatedById() {
        return CreatedById;
    }

    public void setCreatedById(Object createdById) {
        CreatedById = createdById;
    }

    public boolean isDeleted() {
        return Deleted;
    }

    public void setDeleted(boolean deleted) {
        Deleted = deleted;
    }

    public Object getDeletedAt() {
        return DeletedAt;
    }

    public void setDeletedAt(Object deletedAt) {
        DeletedAt = deletedAt;
    }

    public Object getDeletedById() {
        return DeletedById;
    }

    public void setDeletedById(Object deletedById) {
        DeletedById = deletedById;
    }

    public int getFileLength() {
        return FileLength;
    }

    public void setFileLength(int fileLength) {
        FileLength = fileLength;
    }

    public String getFileName() {
        return FileName;
    }

    public void setFileName(String fileName) {
        FileName = fileName;
    }

    public String getFileType() {
        return FileType;
    }

    public void setFileType(String fileType) {
        FileType = fileType;
    }

    public String getFileUrl() {
        return FileUrl;
    }

    public void setFileUrl(String fileUrl) {
        FileUrl = fileUrl;
    }

    public String getId() {
        return Id;
    }

    public void setId(String id) {
        Id = id;
    }

    public String getOrderId() {
        return OrderId;
    }

    public void setOrderId(String orderId) {
        OrderId = orderId;
    }

    public int getType() {
        return Type;
    }

    public void setType(int type) {
        Type = type;
    }

    public String getTypeValue() {
        return TypeValue;
    }

    public void setTypeValue(String typeValue) {
        TypeValue = typeValue;
    }

    public String getUpdatedAt() {
        return UpdatedAt;
    }

    public void setUpdatedAt(String updatedAt) {
        UpdatedAt = updatedAt;
    }

    public Object getUpdatedById() {
        return UpdatedById;
    }

    public void setUpdatedById(Object updatedById) {
        UpdatedById = updatedById;
    }
}

/*
 * Holds one entry of six values (id, title, url, icon, sort order and a deleted flag), built
 * either empty and filled through setters or all at once through the six-argument constructor.
 */
package com.obbelio.qdzr.bean;

/**
 * 应急数据解析类
 */
public class YingJi {
    private String Id;
    private String Title;
    private String Url;
    private String Icon;
    /**
     * SortOrder and Deleted use wrapper types, so they are null until set; unboxing a null into
     * int or boolean throws NullPointerException.
     */
    private Integer SortOrder;
    private Boolean Deleted;

    public YingJi() {
    }

    /**
     * Assigns the arguments to the six fields in order, without checks; a null argument is stored
     * as given.
     */
    public YingJi(String id, String title, String url, String icon, Integer sortOrder, Boolean deleted) {
        Id = id;
        Title = title;
        Url = url;
        Icon = icon;
        SortOrder = sortOrder;
        Deleted = deleted;
    }

    public Boolean getDeleted() {
        return Deleted;
    }

    public void setDeleted(Boolean deleted) {
        Deleted = deleted;
    }

    public String getIcon() {
        return Icon;
    }

    public void setIcon(String icon) {
        Icon = icon;
    }

    public String getId() {
        return Id;
    }

    public void setId(String id) {
        Id = id;
    }

    public Integer getSortOrder() {
        return SortOrder;
    }

    public void setSortOrder(Integer sortOrder) {
        SortOrder = sortOrder;
    }

    public String getTitle() {
        return Title;
    }

    public void setTitle(String title) {
        Title = title;
    }

    public String getUrl() {
        return Url;
    }

    public void setUrl(String url) {
        Url = url;
    }
}

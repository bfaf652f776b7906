/*
 * greenDAO entity storing one raw JSON string per type, with a nullable Long id.
 */
package com.obbelio.qdzr.bean;

/**
 * greenDAO 实体：按类型缓存的接口原始 JSON（表 REGULATION）
 */
public class Regulation {

    /**
     * Boxed Long so the id can be null before the row has been stored.
     */
    private Long id;
    private String type;
    /**
     * Holds the raw response text as received; it is parsed again by whoever reads the cache.
     */
    private String data;

    public Regulation() {
    }

    public Regulation(Long id, String type, String data) {
        this.id = id;
        this.type = type;
        this.data = data;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }
}

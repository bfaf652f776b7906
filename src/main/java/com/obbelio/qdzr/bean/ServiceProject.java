/*
 * One first-level service scope offered as a provider filter, with its id and display name as
 * mutable strings.
 */
package com.obbelio.qdzr.bean;

/**
 * 服务商筛选的服务项目（BusinessScope/GetScopeFirstLevel）
 */
public class ServiceProject {

    private String Id;
    private String Name;

    public String getId() {
        return Id;
    }

    public void setId(String id) {
        Id = id;
    }

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }
}

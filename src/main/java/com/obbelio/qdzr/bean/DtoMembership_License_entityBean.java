/*
 * Pairs an EntityBean with a username String; both fields are package-private, so code in the same
 * package can bypass the accessors.
 */
package com.obbelio.qdzr.bean;

public class DtoMembership_License_entityBean {

    EntityBean entity;
    String username;

    public EntityBean getEntity() {
        return entity;
    }

    public void setEntity(EntityBean entity) {
        this.entity = entity;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }
}

/*
 * Mutable holder of fee and riqi strings plus a list of Banli entries, each returned exactly as
 * set.
 */
package com.obbelio.qdzr.bean;

import java.util.List;

public class BanliBean {
    private String fee;
    private List<Banli> list;
    private String riqi;

    public String getFee() {
        return fee;
    }

    public List<Banli> getList() {
        return list;
    }

    public String getRiqi() {
        return riqi;
    }

    public void setFee(String fee) {
        this.fee = fee;
    }

    /**
     * Stores the reference, not a copy, so later edits to that list show through getList.
     */
    public void setList(List<Banli> list) {
        this.list = list;
    }

    public void setRiqi(String riqi) {
        this.riqi = riqi;
    }
}

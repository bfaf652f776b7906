/*
 * Holds a list of Banli items, which is null until setList is called.
 */
package com.obbelio.qdzr.bean;

import java.util.List;

public class ZiLiaoBean {
    private List<Banli> list;

    public List<Banli> getList() {
        return list;
    }

    public void setList(List<Banli> list) {
        this.list = list;
    }
}

/*
 * Wraps a list of Banli conditions so it can be posted as one event object.
 */
package com.obbelio.qdzr.bean;

import java.util.List;

/**
 * 车务“办理条件”列表，经 EventBus 发给 TiaojianFragment
 */
public class TiaoJianBean {

    private List<Banli> list;

    public List<Banli> getList() {
        return list;
    }

    public void setList(List<Banli> list) {
        this.list = list;
    }
}

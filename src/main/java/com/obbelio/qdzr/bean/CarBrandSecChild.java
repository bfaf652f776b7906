/*
 * Serializable, mutable node holding a heading name, an id and a list of ChildCarBean entries,
 * each stored and returned unchanged.
 */
package com.obbelio.qdzr.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 该类是品牌车型的JavaBean,里面含车系之中的子数据
 */
public class CarBrandSecChild implements Serializable {

    /**
     * Fixed version id, so serialized instances stay readable after recompiling as long as the
     * fields stay compatible.
     */
    private static final long serialVersionUID = 1L;

    private String HeadName;//车系之中显示名称
    private String Id;//当前集合中数据的唯一标识
    private List<ChildCarBean> childCarList;//第三级中车型的集合

    public List<ChildCarBean> getChildCarList() {
        return childCarList;
    }

    public String getHeadName() {
        return HeadName;
    }

    public String getId() {
        return Id;
    }

    public void setChildCarList(List<ChildCarBean> childCarList) {
        this.childCarList = childCarList;
    }

    public void setHeadName(String headName) {
        HeadName = headName;
    }

    public void setId(String id) {
        Id = id;
    }

}

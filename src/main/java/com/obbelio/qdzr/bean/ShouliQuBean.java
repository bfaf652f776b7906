/*
 * Region filter option whose isSelect flag holds UI selection state beside the id and name.
 */
package com.obbelio.qdzr.bean;

/**
 * 受理网点的区域筛选项（ReturnRegionByCityNameAndType 的 regionList）；isSelect 为界面上的选中状态
 */
public class ShouliQuBean {

    private String Id;
    private String Regionname;
    /**
     * Public as well as backed by accessors, so it can be set either way; it starts false.
     */
    public boolean isSelect;

    public String getId() {
        return Id;
    }

    public String getRegionname() {
        return Regionname;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }
}

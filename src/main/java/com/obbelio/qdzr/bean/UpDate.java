/*
 * Request body adding write-only Id and ClearDate to the license fields inherited from EntityBean.
 */
package com.obbelio.qdzr.bean;

/**
 * 修改驾照的请求体（Violation/UpdateLicense）：EntityBean 的档案编号、驾驶证号，另加 Id 与清分日期
 */
public class UpDate extends EntityBean {

    private String Id;
    private String ClearDate;

    public void setId(String id) {
        Id = id;
    }

    public void setClearDate(String clearDate) {
        ClearDate = clearDate;
    }
}

/*
 * Header cell of the maintenance table pairing a title with a mileage held as a long.
 */
package com.obbelio.qdzr.bean;

/**
 * 保养表的表头格：标题与里程
 */
public class UpPlanDate {

    private String Title;
    private long Datas;

    public String getTitle() {
        return Title;
    }

    public void setTitle(String title) {
        Title = title;
    }

    public long getDatas() {
        return Datas;
    }

    public void setDatas(long datas) {
        Datas = datas;
    }
}
